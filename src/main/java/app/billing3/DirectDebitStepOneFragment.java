/*
 * Runs the first step of an e-billing form with a customer number, a postcode, and either an ABN
 * or a date of birth, chosen by a pair of radio buttons. onViewCreated wraps each input in an
 * InputFieldBuilder with its own validators and wires the listeners. It then checks the
 * date-of-birth option and calls configureFieldsAndListeners, which shows only the field that
 * matches the checked button. Views are fetched through findCachedView, whose cache is emptied
 * when the view is destroyed. observeViewModel subscribes to the view model's e-bill result and
 * screen data, so initViewModel must have set viewModel first.
 */
package app.billing3;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.clicks.ClickHandler;
import app.filepicker.BaseFragment;
import app.filepicker.ClickDispatcher;
import app.filepicker.ToolbarConfig;
import app.textfield.InputFieldBuilder;
import app.billing.viewmodel.EBillViewModel;
import app.billing.AccountDetailsView;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.observers.ActionClickListener;
import app.viewmodel.BaseViewModel;
import app.validation.NotBlankValidator;
import app.validation.MaskedLengthValidator;
import app.validation.LengthRangeValidator;
import app.util.UiUtilsKt;
import app.util.ValidationLimits;
import app.util.CommonUtils;
import app.util.AppTheme;
import app.pdf.ColorSchemeConfig;
import picker.FieldValidator;
import kotlin.jvm.internal.Intrinsics;

public final class DirectDebitStepOneFragment extends BaseFragment {
    /**
     * Set only by initViewModel; observeViewModel throws an uninitialized-property exception while
     * this is still null.
     */
    public EBillViewModel viewModel;
    public final ArrayList<AccountDetailsView> accountDetailsList = new ArrayList<>();
    public static final int DEFAULT_STATE = 0;
    /**
     * Each of these four builders is created in onViewCreated and keeps its field's validators;
     * until that runs they are null.
     */
    public InputFieldBuilder customerNumberField;
    public InputFieldBuilder postCodeField;
    public InputFieldBuilder abnField;
    public InputFieldBuilder dateOfBirthField;
    public String dateFormat = "dd/MM/yyyy";
    /**
     * Memo of view lookups keyed by resource id, filled by findCachedView. It may only hold views
     * of the current hierarchy, so onDestroyView and clearViews empty it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Created once per fragment and given to the date-of-birth field as its click action, so taps
     * on that field go to this listener.
     */
    public final View.OnClickListener dateClickListener = new ClickDispatcher(this, 10);

    /**
     * Hides both the ABN and date-of-birth fields, then shows the one whose radio button is
     * checked; if neither is checked, both stay hidden. It also sets the Next button's listener,
     * and because setOnClickListener replaces any earlier one, calling this again does not stack
     * listeners.
     */
    public final void configureFieldsAndListeners() {
        SCMTextView textView2 = (SCMTextView)this.findCachedView(R.id.tvTitleDesc);
        textView2.setText("Switch to e-billing to save paper and receive your bills anytime, anywhere.");
        ExSCMEditText exSCMEditText = (ExSCMEditText)this.findCachedView(R.id.eltABN);
        Intrinsics.checkNotNullExpressionValue(exSCMEditText, "eltABN");
        UiUtilsKt.hide(exSCMEditText);
        ExSCMTextView exSCMTextView = (ExSCMTextView)this.findCachedView(R.id.eltDateOfBirth);
        Intrinsics.checkNotNullExpressionValue(exSCMTextView, "eltDateOfBirth");
        UiUtilsKt.hide(exSCMTextView);
        // Date of birth is tested first, so it takes precedence over ABN in this if/else chain.
        if (((SCMRadioButton)this.findCachedView(R.id.rbDateOfBirth)).isChecked()) {
            ExSCMTextView exSCMTextView2 = (ExSCMTextView)this.findCachedView(R.id.eltDateOfBirth);
            Intrinsics.checkNotNullExpressionValue(exSCMTextView2, "eltDateOfBirth");
            UiUtilsKt.show(exSCMTextView2);
        } else if (((SCMRadioButton)this.findCachedView(R.id.rbABN)).isChecked()) {
            ExSCMEditText exSCMEditText2 = (ExSCMEditText)this.findCachedView(R.id.eltABN);
            Intrinsics.checkNotNullExpressionValue(exSCMEditText2, "eltABN");
            UiUtilsKt.show(exSCMEditText2);
        }
        SCMButton sCMButton = (SCMButton)this.findCachedView(R.id.btnNext);
        sCMButton.setOnClickListener(new ActionClickListener(this, 15));
    }

    @Override
    public void observeViewModel() {
        EBillViewModel eBillViewModel = this.viewModel;
        // Guard on the late-initialised view model: reading it before initViewModel throws an
        // exception naming "viewModel" instead of failing later on a null.
        if (eBillViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both observers are registered with this fragment as owner, tying their delivery to its
        // lifecycle.
        eBillViewModel.eBillResult.observe(this, new ObserverDispatcher2(this, 7));

        // The same field is read again through its BaseViewModel type to reach screenData, behind
        // the same guard.
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseViewModel.screenData.observe(this, new ScreenObserver(this, 5));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.direc_debit_step1_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views once the hierarchy is torn down, so a later lookup cannot return a
        // view from the old layout.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Every field below is built against the host activity, which requireActivity demands is
        // present; it throws if the fragment is not attached.
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ExSCMEditText exSCMEditText = (ExSCMEditText)this.findCachedView(R.id.eltCustomerName);
        Intrinsics.checkNotNullExpressionValue(exSCMEditText, "eltCustomerName");
        InputFieldBuilder inputFieldBuilder = new InputFieldBuilder(activity, exSCMEditText);
        inputFieldBuilder.setKeyboardType(6, 1);
        ValidationLimits validationLimits = ValidationLimits.INSTANCE;
        // Input length is capped by the same maximum that the masked length check uses as its
        // upper bound.
        inputFieldBuilder.setMaxLength(validationLimits.customerNumberMaxLength());
        CommonUtils.Helper helper = CommonUtils.HELPER;
        inputFieldBuilder.setMask("############");
        // The blank check takes its message from the control text key, the masked length check
        // takes both bounds from ValidationLimits but uses a fixed message, and
        // CustomerNumberValidator follows as a third check.
        FieldValidator[] fieldValidatorArray = new FieldValidator[]{new NotBlankValidator(helper.getControlText("ML_OTP_txt_AcctNo"), true), new MaskedLengthValidator(validationLimits.customerNumberMinLength(), validationLimits.customerNumberMaxLength(), "Please enter a valid 6 to 9 digit Customer Number.", "############", false, false, 48), new CustomerNumberValidator()};
        inputFieldBuilder.addValidationList(java.util.Arrays.asList(fieldValidatorArray));
        this.customerNumberField = inputFieldBuilder;
        /**
         * ***********************************************************************************************************************************************
         * **************************************POST CODE*******************************************************************************************
         */
        activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        exSCMEditText = (ExSCMEditText)this.findCachedView(R.id.eltPostCode);
        Intrinsics.checkNotNullExpressionValue(exSCMEditText, "eltPostCode");
        inputFieldBuilder = new InputFieldBuilder(activity, exSCMEditText);
        inputFieldBuilder.setKeyboardType(3, 1);
        inputFieldBuilder.setMaxLength(validationLimits.postCodeLength());
        // The same postCodeLength value is given as both bounds, so the length check passes only
        // at exactly that length. Both validators use the same fixed message.
        fieldValidatorArray = new FieldValidator[]{new NotBlankValidator("Please enter a valid 4 digit Postcode.", true), new MaskedLengthValidator(validationLimits.postCodeLength(), validationLimits.postCodeLength(), "Please enter a valid 4 digit Postcode.", "############", false, false, 48)};
        inputFieldBuilder.addValidationList(java.util.Arrays.asList(fieldValidatorArray));
        this.postCodeField = inputFieldBuilder;
        /**
         * ***********************************************************************************************************************************************
         * **************************************ABN*******************************************************************************************
         */
        activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        exSCMEditText = (ExSCMEditText)this.findCachedView(R.id.eltABN);
        Intrinsics.checkNotNullExpressionValue(exSCMEditText, "eltABN");
        inputFieldBuilder = new InputFieldBuilder(activity, exSCMEditText);
        // This field gets no max length or mask. Its length is checked only by
        // LengthRangeValidator with bounds 11 and 11. All three validators, the last being
        // CardNumberValidator, report the ML_ABN message.
        inputFieldBuilder.setKeyboardType(6, 1);
        fieldValidatorArray = new FieldValidator[]{new NotBlankValidator(helper.getControlMessage("ML_ABN"), true), new LengthRangeValidator(11, 11, helper.getControlMessage("ML_ABN"), false, 8), new CardNumberValidator(helper.getControlMessage("ML_ABN"))};
        inputFieldBuilder.addValidationList(java.util.Arrays.asList(fieldValidatorArray));
        this.abnField = inputFieldBuilder;
        /**
         * ***********************************************************************************************************************************************
         * **************************************DATE OF BIRTH*******************************************************************************************
         */
        activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ExSCMTextView exSCMTextView = (ExSCMTextView)this.findCachedView(R.id.eltDateOfBirth);
        Intrinsics.checkNotNullExpressionValue(exSCMTextView, "eltDateOfBirth");
        // The date of birth is a text view, not an edit text. It is filled through the click
        // action rather than typed, and its only validator is a non-blank check, so no date format
        // is enforced here.
        InputFieldBuilder inputFieldBuilder2 = new InputFieldBuilder(activity, exSCMTextView);
        inputFieldBuilder2.setKeyboardType(3, 1);
        inputFieldBuilder2.setClickAction(this.dateClickListener);
        inputFieldBuilder2.setHint(helper.getControlMessage("ML_PreloginDDMMYY"));
        AppTheme iconStyles = AppTheme.ICON_STYLES;
        String calendarIcon = iconStyles.getIconLabel(R.string.scm_calendar);
        // getColorHex must return a string that Color.parseColor accepts, or
        // IllegalArgumentException is thrown while the view is being set up.
        int iconColor = Color.parseColor(iconStyles.getColorHex());
        ColorSchemeConfig colorSchemeConfig = ColorSchemeConfig.INSTANCE;
        InputFieldBuilder.setEndIcon$default(inputFieldBuilder2, calendarIcon, null, iconColor, ColorSchemeConfig.ICON_TINT, 2);
        FieldValidator[] fieldValidatorArray2 = new FieldValidator[]{new NotBlankValidator(helper.getControlMessage("ML_PreloginDOB"), true)};
        inputFieldBuilder2.addValidations(fieldValidatorArray2);
        this.dateOfBirthField = inputFieldBuilder2;
        // Focus starts on the customer number field, and an accessibility event is then sent from
        // it. Either step is skipped if the builder or its edit text is null.
        InputFieldBuilder editProfileInputFieldBuilder = this.customerNumberField;
        EditText editProfileEditText = null;
        if (editProfileInputFieldBuilder != null) {
            if (editProfileInputFieldBuilder != null) {
                editProfileEditText = editProfileInputFieldBuilder.editText;
            }
            if (editProfileEditText != null) {
                editProfileEditText.requestFocus();
            }
        }
        InputFieldBuilder accesibilityInputFieldBulder = this.customerNumberField;
        View accesibilityEditText = null;
        if (accesibilityInputFieldBulder != null) {
            accesibilityEditText = accesibilityInputFieldBulder.editText;
        }
        if (accesibilityEditText != null) {
            accesibilityEditText.sendAccessibilityEvent(8);
        }
        SCMRadioButton directDebitDobRB = ((SCMRadioButton)this.findCachedView(R.id.rbDateOfBirth));

        // The radio listeners are attached before the date-of-birth button is checked below, so
        // that check reaches them if it changes the state. configureFieldsAndListeners then sets
        // the visibility either way.
        directDebitDobRB.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        SCMRadioButton directDebitABNRB = ((SCMRadioButton)this.findCachedView(R.id.rbABN));
        directDebitABNRB.setOnCheckedChangeListener(new CheckedChangeListener2(this, 0));
        IconTextView directDebitTextView = ((IconTextView)this.findCachedView(R.id.txtInformation));

        directDebitTextView.setOnClickListener(new ClickHandler(this, 17));
        ((SCMRadioButton)this.findCachedView(R.id.rbDateOfBirth)).setChecked(true);
        // This must come after setChecked, because it reads which radio button is checked to
        // decide which field to show.
        this.configureFieldsAndListeners();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // toUpperCase() uses the default locale, so the title's casing follows the device locale.
        String string = "E-Billing".toUpperCase();
        Intrinsics.checkNotNullExpressionValue(string, "this as java.lang.String).toUpperCase()");
        return BaseFragment.buildColoredToolbar$default(this, string, false, null, 6, null);
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the view model is kept per fragment and not
        // shared with the activity.
        this.viewModel = new ViewModelProvider(this).get(EBillViewModel.class);
    }

    /**
     * Checks viewCache first; on a miss it searches the fragment's root view and caches any hit.
     * It returns null when there is no root view or the id is absent, and misses are not cached,
     * so the next call searches again. Callers that cast and dereference the result need the view
     * to be in the current layout.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = this.getView();
            if (view == null || (view = view.findViewById(id)) == null) return null;
            map.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Empties the cache so the next findCachedView call goes back to the view tree.
        this.viewCache.clear();
    }
}
