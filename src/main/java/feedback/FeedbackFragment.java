/*
 * Shows the rate-the-app screen: a star rating bar, a comment field with a 500-character counter,
 * a submit button and two other controls with their own handlers. onViewCreated configures the
 * comment field and wires the listeners. RatingChangeListener writes the chosen stars into rating,
 * and the submit button calls submitFeedback. submitFeedback rejects a zero rating with a
 * snackbar; otherwise it sends the user id, rating, comment and a screen name from the shared
 * AppRatingInfo to AccountViewModel.submitRating. initViewModel must run before observeData and
 * submitFeedback, which read myProfileViewModel without a null check.
 */
package feedback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

import app.account2.DispatchingObserver;
import app.account4.AccountViewModel;
import app.clicks.ClickDispatcher;
import app.payment2.ViewClickHandler;
import app.savings.ResultObserver;
import app.textfield.InputFieldBuilder;
import app.util.NestedScrollTouchListener;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;
import app.model3.AccountInfo;
import appconfig.AppRatingInfo;

import resources.ResourceStrings;

import kotlin.Lazy;
import kotlin.LazyKt;


import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import app.util.SessionManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FeedbackFragment extends BaseFragment {

    public static final FeedbackFragment COMPANION = null;

    /**
     * Parsed once, on the first getValue, and then shared by every instance of the fragment; the
     * first read happens in submitFeedback.
     */
    public static final Lazy<AppRatingInfo> APP_RATING_INFO = LazyKt.lazy(AppRatingDataProvider.INSTANCE);

    // Views already looked up by id
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public String userId = "";

    public boolean submitted;

    /**
     * Zero until the user touches the rating bar. Only RatingChangeListener changes it, and
     * submitFeedback treats 0 or less as no rating.
     */
    public int rating = 0;

    /**
     * Null until onViewCreated builds it, which is why every use checks for null.
     */
    public InputFieldBuilder commentField;

    public AccountViewModel myProfileViewModel;

    public final void submitFeedback() {
        final int rating = this.rating;
        // A rating of 0 means nothing was chosen. Instead of submitting, the keyboard is hidden
        // from the comment field and the validation message is shown in the container view.
        if (rating <= 0) {
            final InputFieldBuilder field = this.commentField;
            if (field != null) {
                final TextInputEditText editText = field.editText;
                if (editText != null) {
                    UiUtilsKt.hideKeyboard(editText);
                }
            }
            final SnackbarHelper.Companion companion = SnackbarHelper.Companion;
            final LinearLayout linearLayout = (LinearLayout) this.findCachedViewById(R.id.container);
            final String message = ResourceStrings.get(R.string.ML_RATEAPP_RATEVALIDATION_MESSAGE);
            SnackbarHelper.Companion.show$default(companion, linearLayout, message, 0, null, null, null, null, 0, 252);
        }
        else {
            this.dismissProgress();
            final AccountViewModel viewModel = this.myProfileViewModel;
            final String userId = this.userId;
            // The rating goes out as decimal text; for example, 4 stars becomes "4".
            final String value = String.valueOf(this.rating);
            final InputFieldBuilder field = this.commentField;
            // comment stays null when the field was never built, and nullToEmpty is applied to it
            // before sending.
            String comment = null;
            if (field != null) {
                comment = String.valueOf(field.getText());
            }
            comment = UiUtilsKt.nullToEmpty(comment);
            final AppRatingInfo ratingInfo = (AppRatingInfo) ((Lazy) APP_RATING_INFO).getValue();
            final Bundle arguments = this.getArguments();
            // Bundle.getInt falls back to -1 when the key is absent, and -1 is also used when
            // there are no arguments. getModuleById must still return a module, since its
            // screenName is read without a check.
            int moduleId;
            if (arguments != null) {
                moduleId = arguments.getInt("com.pelnelio.scm.KEY_MODULE_ID", -1);
            }
            else {
                moduleId = -1;
            }
            final AppRatingInfo.Module module = ratingInfo.getModuleById(moduleId);
            viewModel.submitRating(userId, value, comment, module.screenName);
        }
    }

    @Override
    public void observeData() {
        this.clearViews();
        final AccountViewModel viewModel = this.myProfileViewModel;
        viewModel.ratingData.observe(this, new DispatchingObserver(this, 22));
        final BaseViewModel baseViewModel = this.myProfileViewModel;
        baseViewModel.errorData.observe(this, new ResultObserver(this, 5));
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_feedback, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so the cache is emptied; the next
        // findCachedViewById then looks them up in the new hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or looks it up under getView() and caches it when found.
     * It returns null before the view exists or when the id is absent. Misses are not cached, so a
     * later call retries the lookup.
     */
    public View findCachedViewById(final int id) {
        final Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            final View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Builds the toolbar with the rate-app title and defaults for the other options, then sets
        // its margin to 8.
        final ToolbarConfig config = BaseFragment.buildToolbar$default(this, ResourceStrings.get(R.string.ML_RATEAPP_SCREEN_TITLE), null, null, false, 14, null);
        config.margin = 8.0f;
        return config;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((RatingBar) this.findCachedViewById(R.id.ratingBar)).setContentDescription(this.getMlString(R.string.ML_Rating_Bar));
        // The user id comes from the signed-in session and falls back to the empty string when
        // there is no account or no id.
        final AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId;
        if (accountInfo == null) {
            userId = "";
        }
        else {
            userId = accountInfo.getUserId();
            if (userId == null) {
                userId = "";
            }
        }
        this.userId = userId;
        final Context context = view.getContext();
        final View viewById = view.findViewById(R.id.etComment);
        final InputFieldBuilder instance = new InputFieldBuilder(context, viewById);
        instance.setKeyboardType(9, 1);
        // The counter's maximum below is also 500, so the counter shows its limit exactly when the
        // field reaches its maximum length.
        instance.setMaxLength(500);
        this.commentField = instance;
        final TextInputLayout inputLayout = instance.inputLayout;
        if (inputLayout != null) {
            inputLayout.setCounterMaxLength(500);
        }
        final InputFieldBuilder hintField = this.commentField;
        if (hintField != null) {
            hintField.setHint(R.string.ML_Feedback_hint);
        }
        final InputFieldBuilder counterField = this.commentField;
        TextInputLayout inputLayout3;
        if (counterField != null) {
            inputLayout3 = counterField.inputLayout;
        }
        else {
            inputLayout3 = null;
        }
        if (inputLayout3 != null) {
            inputLayout3.setCounterEnabled(true);
        }
        final InputFieldBuilder colorField = this.commentField;
        TextInputLayout inputLayout4;
        if (colorField != null) {
            inputLayout4 = colorField.inputLayout;
        }
        else {
            inputLayout4 = null;
        }
        if (inputLayout4 != null) {
            final Context context2 = view.getContext();
            final TypedValue typedValue = androidx.activity.result.OutlinedHelpers.typedValueForContext(context2, "view.context");
            // Resolves the theme's primary text color for the counter. When the attribute is not a
            // color, -1, the ARGB int for opaque white, is used instead.
            context2.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            // Types 28..31 are the color value types
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                inputLayout4.setCounterTextColor(ColorStateList.valueOf(typedValue.data));
            }
            else {
                inputLayout4.setCounterTextColor(ColorStateList.valueOf(-1));
            }
        }
        // The comment box shows at least four lines and at most six.
        final InputFieldBuilder minLinesField = this.commentField;
        EditText editText;
        if (minLinesField != null) {
            editText = minLinesField.editText;
        }
        else {
            editText = null;
        }
        if (editText != null) {
            editText.setMinLines(4);
        }
        final InputFieldBuilder maxLinesField = this.commentField;
        EditText editText2;
        if (maxLinesField != null) {
            editText2 = maxLinesField.editText;
        }
        else {
            editText2 = null;
        }
        if (editText2 != null) {
            editText2.setMaxLines(6);
        }
        final InputFieldBuilder touchField = this.commentField;
        if (touchField != null) {
            final EditText editText3 = touchField.editText;
            if (editText3 != null) {
                editText3.setOnTouchListener(new NestedScrollTouchListener(editText3));
            }
        }
        // Each rating change the user makes is copied into rating by RatingChangeListener, and
        // submitFeedback reads it later.
        final RatingBar ratingBar = (RatingBar) this.findCachedViewById(R.id.ratingBar);
        if (ratingBar != null) {
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        }
        final SCMButton scmButton = (SCMButton) this.findCachedViewById(R.id.btnNext);
        if (scmButton != null) {
            // Action 0 makes FeedbackClickListener call submitFeedback.
            scmButton.setOnClickListener(new FeedbackClickListener(this, 0));
        }
        final SCMButton scmButton2 = (SCMButton) this.findCachedViewById(R.id.btnCancel);
        if (scmButton2 != null) {
            scmButton2.setOnClickListener(new ClickDispatcher(this, 24));
        }
        final IconTextView iconTextView = (IconTextView) this.findCachedViewById(R.id.cancel_text);
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new ViewClickHandler(this, 21));
        }
        // This second lookup of btnNext is served from viewCache.
        final SCMButton scmButton3 = (SCMButton) this.findCachedViewById(R.id.btnNext);
        if (scmButton3 != null) {
            scmButton3.setText(this.getMlString(R.string.ML_OTP_Btn_Submit));
        }
        final SCMButton scmButton4 = (SCMButton) this.findCachedViewById(R.id.btnCancel);
        if (scmButton4 != null) {
            scmButton4.setText(this.getMlString(R.string.ML_RateAppMayBe));
        }
    }

    @Override
    public void initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same AccountViewModel across
        // configuration changes. observeData and submitFeedback both need this field to be set
        // first.
        this.myProfileViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }
}
