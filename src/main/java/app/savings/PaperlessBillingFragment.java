/*
 * Builds the paperless-billing screen. After the layout is inflated, onViewCreated finds the
 * unenrolled card and the email, mobile and next-payment rows, fills their labels from resource
 * strings and adds ripple feedback. It also wires the enroll and unenroll taps, shows a progress
 * bar, and posts a task that runs two seconds later. Top-level views are fetched through
 * findCachedView, whose id-keyed map is emptied in onDestroyView and clearViews, so a recreated
 * view hierarchy is never served views from the old one. A toolbar is supplied only when the
 * fragment has no parent fragment.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.UiRunnable;
import mellavex.ClickHandler;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import efficiency.NoOpEfficiencyViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import resources.ResourceStrings;

public final class PaperlessBillingFragment extends BaseFragment {

    public static final int ZERO = 0;
    /**
     * Id-to-view cache for findCachedView; it may hold views of the current hierarchy only, so it
     * must be cleared whenever that hierarchy is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public TextView emailLabel;
    public View mobileDetail;
    public TextView mobileLabel;
    public TextView nextPaymentLabel;
    public View nextPaymentDetail;
    public TextView title;
    public TextView titleDesc;
    public Button enrollButton;
    public IconTextView icon;
    public View emailDetail;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_paperless_billing, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache stops it from holding the destroyed views, which would otherwise stay
        // referenced and be returned after the view is created again.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The card is looked up four times: only the first call searches the view tree, and the
        // other three are served from viewCache.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        // Children are found on the card itself, so a missing card leaves all four fields null,
        // and each later use checks for that.
        this.icon = constraintLayout != null ? (IconTextView) constraintLayout.findViewById(R.id.icIcon) : null;
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.title = constraintLayout2 != null ? (TextView) constraintLayout2.findViewById(R.id.tvTitle) : null;
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.titleDesc = constraintLayout3 != null ? (TextView) constraintLayout3.findViewById(R.id.tvTitleDesc) : null;
        ConstraintLayout constraintLayout4 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.enrollButton = constraintLayout4 != null ? (Button) constraintLayout4.findViewById(R.id.btnEnroll) : null;
        IconTextView icon2 = this.icon;
        if (icon2 != null) {
            // The icon text comes from the application context obtained through GlobalAccess, not
            // from this fragment's context.
            String string = GlobalAccess.getAppContext().getResources().getString(R.string.scm_history);
            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            icon2.setText(string);
        }
        TextView title2 = this.title;
        if (title2 != null) {
            title2.setText(ResourceStrings.getText(R.string.ML_SETTING_Lbl_Paperless_Bill));
        }
        TextView titleDesc2 = this.titleDesc;
        if (titleDesc2 != null) {
            titleDesc2.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam.");
        }
        this.emailDetail = findCachedView(R.id.clEmailDetail);
        View view2 = this.emailDetail;
        // lblTitle and tvSubTitle recur in the email, next-payment and mobile rows, so they are
        // searched inside each row; findCachedView keys by id alone and would return the same view
        // for all three.
        this.emailLabel = view2 != null ? (TextView) view2.findViewById(R.id.lblTitle) : null;
        View view3 = this.emailDetail;
        if (view3 != null) {
            TextView emailSubTitle = (TextView) view3.findViewById(R.id.tvSubTitle);
        }
        this.nextPaymentDetail = findCachedView(R.id.clNextPaymentDetail);
        View view4 = this.nextPaymentDetail;
        this.nextPaymentLabel = view4 != null ? (TextView) view4.findViewById(R.id.lblTitle) : null;
        View view5 = this.nextPaymentDetail;
        if (view5 != null) {
            TextView nextPaymentSubTitle = (TextView) view5.findViewById(R.id.tvSubTitle);
        }
        this.mobileDetail = findCachedView(R.id.clMobileDetail);
        View view6 = this.mobileDetail;
        this.mobileLabel = view6 != null ? (TextView) view6.findViewById(R.id.lblTitle) : null;
        View view7 = this.mobileDetail;
        if (view7 != null) {
            TextView mobileSubTitle = (TextView) view7.findViewById(R.id.tvSubTitle);
        }
        TextView textView = this.emailLabel;
        if (textView != null) {
            textView.setText(ResourceStrings.getText(R.string.ML_SETTING_Lbl_Email));
        }
        TextView textView2 = this.mobileLabel;
        if (textView2 != null) {
            textView2.setText(ResourceStrings.getText(R.string.ML_MobileNumber));
        }
        TextView textView3 = this.nextPaymentLabel;
        if (textView3 != null) {
            textView3.setText(ResourceStrings.getText(R.string.ML_BillHistory_BillDate));
        }
        // Ripple foreground goes on the email and mobile rows and on the unenroll text, but not on
        // the next-payment row.
        View findCachedView = findCachedView(R.id.clEmailDetail);
        if (findCachedView != null) {
            UiUtilsKt.setRippleForeground(findCachedView);
        }
        View findCachedView2 = findCachedView(R.id.clMobileDetail);
        if (findCachedView2 != null) {
            UiUtilsKt.setRippleForeground(findCachedView2);
        }
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvUnEnroll);
        if (sCMTextView != null) {
            UiUtilsKt.setRippleForeground(sCMTextView);
        }
        Button button = this.enrollButton;
        if (button != null) {
            // The enroll and unenroll taps use two different ClickHandler classes, each given this
            // fragment and its own code.
            button.setOnClickListener(new ClickHandler(this, 19));
        }
        SCMTextView sCMTextView2 = (SCMTextView) findCachedView(R.id.tvUnEnroll);
        if (sCMTextView2 != null) {
            sCMTextView2.setOnClickListener(new app.clicks.ClickHandler(this, 14));
        }
        SCMProgressBar sCMProgressBar = (SCMProgressBar) findCachedView(R.id.progressBar);
        if (sCMProgressBar != null) {
            // The bar is shown at once, and the UiRunnable posted on it runs on the UI thread
            // about 2000 ms later.
            UiUtilsKt.show(sCMProgressBar);
        }
        ProgressBar progressBar = (SCMProgressBar) findCachedView(R.id.progressBar);
        if (progressBar != null) {
            progressBar.postDelayed(new UiRunnable(this, 5), 2000);
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Returns null when a parent fragment exists; otherwise it builds a toolbar titled with
        // the paperless-bill string.
        return getParentFragment() == null ? BaseFragment.buildToolbar$default(this, ResourceStrings.getText(R.string.ML_SETTING_Lbl_Paperless_Bill), null, null, false, 14, null) : null;
    }

    @Override // app.filepicker.BaseFragment
    public void initViewModel() {
        // The model is requested only for its side effect: ViewModelProvider creates it and stores
        // it in this fragment's ViewModelStore, though the reference is not kept here.
        new ViewModelProvider(this).get(NoOpEfficiencyViewModel.class);
    }

    /**
     * Returns null when there is no view yet, when the view is gone, or when the id is absent;
     * such misses are not cached, so later calls search again. Example: the first call for
     * clEmailDetail searches the tree and stores the result, and the second call at the ripple
     * step returns the stored view.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Empties the same cache as onDestroyView, for callers of this base-class hook.
        viewCache.clear();
    }

    public void onNoData() {
    }
}
