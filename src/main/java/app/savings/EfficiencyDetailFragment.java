/*
 * Shows one savings tip passed in the fragment arguments under "data" as a BudgetBill, fills the
 * detail views, and sends like, save and view requests through EfficiencyViewModel. onCreate
 * stores the tip, and onViewCreated binds its text, image and buttons, then records a view.
 * observeViewModel subscribes to four LiveData streams, and numbered dispatcher objects route the
 * results back to this fragment. Every method that touches viewModel needs initViewModel to have
 * run first; otherwise the Kotlin intrinsic throws UninitializedPropertyAccessException. Views are
 * looked up through viewCache, which is emptied when the view is destroyed.
 */
package app.savings;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.account2.DispatchingObserver;
import app.clicks.ClickDispatcher;
import app.clicks.ClickHandler;
import app.data.BudgetBill;
import efficiency.EfficiencyViewModel;
import imageloader.GlideImageLoader;
import imageloader.ImageLoader;
import app.model3.AccountInfo;
import app.observers.ObserverDispatcher;
import app.observers.ScreenObserver;
import app.payment2.ViewClickHandler;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.viewmodel.BaseViewModel;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class EfficiencyDetailFragment extends BaseFragment {
    /** The like action the button sends next: "1" to like, "0" to unlike (ObserverDispatcher kind 27 sets it from the like reply). */
    public String likeFlag = "0";
    public static final int MODE_DEFAULT = 0;

    /**
     * The tip being shown, taken from the "data" argument; null when there are no arguments, in
     * which case the text views get null and the like and save requests fall back to id 0 or "0".
     */
    public BudgetBill efficiencyItem;
    /**
     * Starts empty; handleAction("LIKE_EFFICIENCY") forwards it as the tag of the like request.
     */
    public String efficiencyTag = "";
    public EfficiencyViewModel viewModel;

    /**
     * Maps a view id to its looked-up View so findCachedView searches the hierarchy only once per
     * id while the view exists.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Builds the like request from the current session and the tip, using empty strings for a
     * missing account, user id or account number. For example, promotionId "42" with no logged-in
     * account gives likeSavingTip("", 42, tag, ""). A non-numeric promotionId makes
     * Integer.parseInt throw NumberFormatException.
     */
    public final void requestEfficiency(String tag) {
        int parseInt;
        dismissProgress();
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        AccountInfo account = SessionManager.getCurrentAccount();
        String accountNumber = "";
        String userId;
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        BudgetBill budgetBill = this.efficiencyItem;
        String id;
        if (budgetBill != null && (id = budgetBill.promotionId) != null) {
            parseInt = Integer.parseInt(id);
        } else {
            parseInt = 0;
        }
        // The account is read again here, so userId and accountNumber may come from different
        // session reads.
        AccountInfo account2 = SessionManager.getCurrentAccount();
        if (account2 != null) {
            String number = account2.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        efficiencyViewModel.likeSavingTip(userId, parseInt, tag, accountNumber);
    }

    /**
     * Only two action names do anything; any other string, including null, is ignored.
     */
    public final void handleAction(String str) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(str, "LIKE_EFFICIENCY")) {
            requestEfficiency(this.efficiencyTag);
            return;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(str, "AddDeleteSavingTips")) {
            EfficiencyViewModel efficiencyViewModel = this.viewModel;
            if (efficiencyViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            BudgetBill budgetBill = this.efficiencyItem;
            // A missing tip or id is sent as "0", together with the fixed flag "true".
            String str2 = budgetBill != null ? budgetBill.promotionId : null;
            if (str2 == null) {
                str2 = "0";
            }
            efficiencyViewModel.addOrDeleteSavingTip(str2, "true");
        }
    }

    /**
     * Registers observers bound to this fragment's lifecycle, so updates stop once it is
     * destroyed. The second constructor argument selects which handler the shared dispatcher class
     * runs for this fragment.
     */
    @Override
    public void observeViewModel() {
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel.efficiencyDetail.observe(this, new ScreenObserver(this, 24));
        EfficiencyViewModel efficiencyViewModel2 = this.viewModel;
        if (efficiencyViewModel2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel2.likeResult.observe(this, new ObserverDispatcher(this, 27));
        EfficiencyViewModel efficiencyViewModel3 = this.viewModel;
        if (efficiencyViewModel3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel3.savingTipsResult.observe(this, new DispatchingObserver(this, 18));
        // messages is declared on BaseViewModel, so it is reached through the base type.
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null) {
            baseViewModel.messages.observe(this, new ResultObserver(this, 0));
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Reads the tip before any view exists, so onViewCreated and the request methods can rely on
     * efficiencyItem having been assigned.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        BudgetBill budgetBill = null;
        if (arguments != null) {
            budgetBill = (BudgetBill) arguments.getParcelable("data");
        }
        this.efficiencyItem = budgetBill;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Passing false leaves attaching the inflated layout to the fragment machinery; attaching
        // it here as well would add it twice.
        return layoutInflater.inflate(R.layout.enlist_detail_view, viewGroup, false);
    }

    /**
     * Clearing the cache keeps findCachedView from returning views of a destroyed hierarchy after
     * the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Logged-in users send their login token and everyone else the guest token; the same token
        // builds the image URL and authorises the image load.
        String loggedInToken = SessionManager.isLoggedIn() ? SessionManager.getLoginToken() : SessionManager.getGuestToken();
        CommonUtils.Helper helper = CommonUtils.HELPER;
        BudgetBill budgetBill = this.efficiencyItem;
        String str;
        if (budgetBill == null || (str = budgetBill.imageUrl) == null) {
            str = "";
        }
        // When the tip or its image URL is missing, an empty path is passed and the helper builds
        // the URL from that.
        String buildImageUrl = helper.buildImageUrl(str, "Efficiency", loggedInToken);
        // The image is loaded only while the fragment is attached to an activity.
        if (getActivity() != null) {
            GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
            Uri parse = Uri.parse(buildImageUrl);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parse, "parse(p)");
            SCMImageView sCMImageView = (SCMImageView) findCachedView(R.id.detail_image);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sCMImageView, "detail_image");
            ImageLoader.DefaultImpls.loadUri$default(glideImageLoader, parse, loggedInToken, sCMImageView, R.drawable.utility_co, 0, null, null, 1, 112, null);
        }
        ((SCMTextView) findCachedView(R.id.title)).setText(efficiencyItem != null ? efficiencyItem.title : null);
        ((SCMTextView) findCachedView(R.id.description)).setText(efficiencyItem != null ? efficiencyItem.description : null);
        ((IconTextView) findCachedView(R.id.shareBtn)).setOnClickListener(new ClickHandler(this, 12));
        ((SCMTextView) findCachedView(R.id.savingCountTv)).setText(new StringBuilder().append(helper.getCurrencyFormat()).append(efficiencyItem != null ? efficiencyItem.savingValue : null).toString());
        ((SCMTextView) findCachedView(R.id.likeCountTv)).setText(efficiencyItem != null ? efficiencyItem.likeCount : null);
        ((SCMTextView) findCachedView(R.id.enrollCountTv)).setText(efficiencyItem != null ? efficiencyItem.addedCount : null);
        ((SCMTextView) findCachedView(R.id.viewCountTv)).setText(efficiencyItem != null ? efficiencyItem.views : null);
        BudgetBill budgetBill2 = this.efficiencyItem;
        // promotionLike of "0" greys the like icon; any other value, including null, gets the
        // themed icon style. For example, a null promotionLike gives areEqual(null, "0") false, so
        // the button is styled.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(budgetBill2 != null ? budgetBill2.promotionLike : null, "0")) {
            IconTextView likeButton = (IconTextView) findCachedView(R.id.btnLike);
            android.support.v4.media.DataHelpers.applyIconStyle(AppTheme.IconStyles, likeButton);
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The grey colour needs an activity context, so while detached the button keeps
                // its current colour.
                int greyColor = androidx.core.content.ContextCompat.getColor(activity, R.color.md_grey_400);
                IconTextView likeButton = (IconTextView) findCachedView(R.id.btnLike);
                if (likeButton != null) {
                    likeButton.setTextColor(greyColor);
                }
            }
        }
        ((IconTextView) findCachedView(R.id.btnLike)).setOnClickListener(new ClickDispatcher(this, 16));
        ((SCMButton) findCachedView(R.id.btnRemove)).setOnClickListener(new ViewClickHandler(this, 14));
        // The image label is lower-cased with the device locale before it is used as the
        // accessibility description.
        SCMImageView sCMImageView2 = (SCMImageView) findCachedView(R.id.detail_image);
        String mlString = getMlString(R.string.ML_Image);
        Locale locale = Locale.getDefault();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerCase = mlString.toLowerCase(locale);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        sCMImageView2.setContentDescription(lowerCase);
        ((IconTextView) findCachedView(R.id.btnLike)).setContentDescription(getMlString(R.string.ML_Like_Tip));
        ((IconTextView) findCachedView(R.id.shareBtn)).setContentDescription(getMlString(R.string.ML_Share_Tip));
        ((IconTextView) findCachedView(R.id.shareBtn)).setTextColor(Color.parseColor(AppTheme.IconStyles.getPrimaryColor()));
        // Once the views are filled, a view of the tip is recorded, but only when the tip and its
        // id exist; a non-numeric id throws NumberFormatException.
        dismissProgress();
        BudgetBill budgetBill3 = this.efficiencyItem;
        if (budgetBill3 != null) {
            String id = budgetBill3.promotionId;
            if (id != null) {
                EfficiencyViewModel efficiencyViewModel = this.viewModel;
                if (efficiencyViewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                efficiencyViewModel.viewSavingTip(Integer.parseInt(id));
            }
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildToolbar$default(this, getMlString(R.string.ML_Programs_Navigation_Savings_Tips), null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so repeated calls return the same instance for
        // as long as the fragment lives.
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    /**
     * Returns the cached view if there is one, otherwise looks the id up in the current root view
     * and caches only a non-null result. It returns null when there is no view yet or the id is
     * not in the layout, and the casts and calls in onViewCreated would then throw.
     */
    public View findCachedView(int id) {
        View mView;
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null && (mView = getView()) != null && (view = mView.findViewById(id)) != null) {
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }
}
