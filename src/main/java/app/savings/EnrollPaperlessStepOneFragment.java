/*
 * Shows the email address and mobile number held in a LabelPair, using code for the email and
 * description for the mobile. getData hands the same pair back holding the current strings.
 * setData stores the pair and its strings, then redraws; updateDisplay formats the mobile number
 * with a mask and falls back to hints for blank values. Next, cancel and taps on either row go to
 * click handlers, and cancel calls the action handler taken in onAttach.
 */
package app.savings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import callbacks.ActionHandler;
import callbacks.DataReceiver;
import callbacks.PayBillDataProvider;
import app.data.LabelPair;
import app.clicks.ClickDispatcher;
import app.payment2.ViewClickHandler;
import app.util.AppTheme;
import app.util.UiUtilsKt;
import resources.ResourceStrings;
import efficiency.NoOpEfficiencyViewModel;

/**
 * Step one of paperless billing enrollment: shows the user's email address and mobile number.
 */
public final class EnrollPaperlessStepOneFragment extends BaseFragment implements DataReceiver, PayBillDataProvider {

    public static final int INITIAL_INDEX = 0;
    /**
     * Both strings start empty, so updateDisplay shows hints until setData supplies values.
     */
    public String emailAddress = "";
    public String mobileNumber = "";
    /**
     * Pair shared with the caller: code holds the email, description the mobile number.
     */
    public LabelPair contactDetails;
    public ActionHandler presenter;

    /**
     * The value views sit inside the email and mobile rows and stay null until onViewCreated runs;
     * updateDisplay skips any that are null.
     */
    public TextView emailValueView;
    public TextView mobileValueView;
    public TextView emailTitleView;
    public TextView mobileTitleView;
    public View emailContainer;
    public View mobileContainer;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Shows each value when it is not blank, otherwise a hint; in the blank case only the hint is
     * set, so text put there by an earlier call stays visible.
     */
    public final void updateDisplay() {
        if (UiUtilsKt.isNotBlank(this.mobileNumber)) {
            TextView textView = this.mobileValueView;
            if (textView != null) {
                // Only the shown text goes through the (###) ###-#### mask; the stored
                // mobileNumber is left unchanged.
                textView.setText(AppTheme.IconStyles.formatWithMask(this.mobileNumber, "(###) ###-####"));
            }
        } else {
            TextView textView2 = this.mobileValueView;
            if (textView2 != null) {
                textView2.setHint("(###) ###-####");
            }
        }
        if (UiUtilsKt.isNotBlank(this.emailAddress)) {
            TextView textView3 = this.emailValueView;
            if (textView3 != null) {
                textView3.setText(this.emailAddress);
            }
        } else {
            TextView textView4 = this.emailValueView;
            if (textView4 != null) {
                textView4.setHint(ResourceStrings.getString(R.string.ML_Enter_Email_Address));
            }
        }
    }

    /**
     * Expects a LabelPair or null; data of any other type fails the cast.
     */
    @Override // app.contracts.DataReceiver
    public void setData(Object data) {
        // Stores the pair, copies its email and phone into the two string fields, and refreshes the view.
        this.contactDetails = (LabelPair) data;
        // With null data the previous strings stay, and only the display is redrawn.
        if (this.contactDetails != null) {
            // Null fields become empty strings, so updateDisplay shows hints for them.
            this.emailAddress = this.contactDetails.code != null ? this.contactDetails.code : "";
            this.mobileNumber = this.contactDetails.description != null ? this.contactDetails.description : "";
        }
        updateDisplay();
    }

    @Override // app.filepicker.BaseFragment
    public String getTitle() {
        return getMlString(R.string.ML_Contact_Details);
    }

    /**
     * Creates the pair when none was set, writes the current strings into it and returns that same
     * instance, so repeated calls hand out one object.
     */
    @Override // app.contracts.PayBillDataProvider
    public Object getData() {
        if (this.contactDetails == null) {
            this.contactDetails = new LabelPair();
        }
        final LabelPair labelPair = this.contactDetails;
        if (labelPair != null) {
            final String emailAddress = this.emailAddress;
            labelPair.code = emailAddress;
        }
        final LabelPair labelPair2 = this.contactDetails;
        if (labelPair2 != null) {
            final String mobileNumber = this.mobileNumber;
            labelPair2.description = mobileNumber;
        }
        return this.contactDetails;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // The handler is fetched at attach time, before the view exists, so the cancel listener
        // set in onViewCreated can use it.
        this.presenter = getActionHandler();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll_paperless_billing_step_one, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both rows use the child ids lblTitle and tvSubTitle, so each child is looked up inside
        // its own container rather than through findCachedView, which searches the whole view.
        this.emailContainer = findCachedView(R.id.clEmailDetail);
        final android.view.View emailContainer = this.emailContainer;
        this.emailTitleView = emailContainer != null ? (TextView)emailContainer.findViewById(R.id.lblTitle) : null;
        final android.view.View emailContainer2 = this.emailContainer;
        this.emailValueView = emailContainer2 != null ? (TextView)emailContainer2.findViewById(R.id.tvSubTitle) : null;
        this.mobileContainer = findCachedView(R.id.clMobileDetail);
        final android.view.View mobileContainer = this.mobileContainer;
        this.mobileTitleView = mobileContainer != null ? (TextView)mobileContainer.findViewById(R.id.lblTitle) : null;
        final android.view.View mobileContainer2 = this.mobileContainer;
        this.mobileValueView = mobileContainer2 != null ? (TextView)mobileContainer2.findViewById(R.id.tvSubTitle) : null;
        final android.view.View emailContainer3 = this.emailContainer;
        if (emailContainer3 != null) {
            UiUtilsKt.setRippleForeground(emailContainer3);
        }
        final android.view.View mobileContainer3 = this.mobileContainer;
        if (mobileContainer3 != null) {
            UiUtilsKt.setRippleForeground(mobileContainer3);
        }
        final SCMButton nextButton = (SCMButton)findCachedView(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        final android.widget.TextView emailTitleView = this.emailTitleView;
        if (emailTitleView != null) {
            emailTitleView.setText(ResourceStrings.getString(R.string.ML_MYACCOUNT_Txt_EmailId));
        }
        final android.widget.TextView mobileTitleView = this.mobileTitleView;
        if (mobileTitleView != null) {
            mobileTitleView.setText(ResourceStrings.getString(R.string.ML_MobileNumber));
        }
        // Runs after the value views are bound, so values given to setData before the view existed
        // are shown now.
        this.updateDisplay();
        final SCMButton btnNext = (SCMButton)findCachedView(R.id.btnNext);
        if (btnNext != null) {
            // Next and both rows forward their clicks to dispatchers built with this fragment.
            btnNext.setOnClickListener(new mellavex.ClickHandler(this, 18));
        }
        final SCMButton btnCancel = (SCMButton)findCachedView(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> { if (presenter != null) presenter.onStepOneResult(); }); // Cancel: a step back
        }
        final android.view.View emailContainer4 = this.emailContainer;
        if (emailContainer4 != null) {
            emailContainer4.setOnClickListener(new ClickDispatcher(this, 17));
        }
        final android.view.View mobileContainer4 = this.mobileContainer;
        if (mobileContainer4 != null) {
            mobileContainer4.setOnClickListener(new ViewClickHandler(this, 15));
        }
    }

    @Override // app.filepicker.BaseFragment
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override // app.filepicker.BaseFragment
    public void initViewModel() {
        NoOpEfficiencyViewModel noOpEfficiencyViewModel = new ViewModelProvider(this).get(NoOpEfficiencyViewModel.class);
    }

    @Override // app.filepicker.BaseFragment
    public void observeViewModel() {
    }

    @Override // app.filepicker.BaseFragment
    public void clearViews() {
        // Drops cached views, as onDestroyView also does.
        this.viewCache.clear();
    }

    /**
     * Same memoised lookup as in DrEventListFragment: a miss, or a call before the view exists,
     * returns null and is not cached.
     */
    public View findCachedView(int viewId) {
        final Map<Integer, View> map = this.viewCache;
        View view = map.get(viewId);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(viewId);
                if (view != null) {
                    map.put(viewId, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
