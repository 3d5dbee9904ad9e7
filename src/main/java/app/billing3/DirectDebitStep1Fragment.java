/*
 * Runs the first step of a direct debit form: an account number, a postcode, and either a date of
 * birth or an 11-character ABN, chosen by two radio buttons. onViewCreated gives each field an
 * InputFieldBuilder with its validators, focuses the account number field and attaches the radio,
 * information and calendar listeners. It then checks the date-of-birth option and calls
 * setupFieldVisibility, so the date-of-birth field shows and the ABN field stays hidden.
 * initViewModel must run before observeViewModel, which subscribes to the direct debit and event
 * streams of a fragment-scoped AutopayViewModel. Views are looked up through findCachedView, whose
 * cache is emptied when the view is destroyed.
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
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.account2.DispatchingObserver;
import app.billing.AccountDetails;
import app.billing.viewmodel.AutopayViewModel;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.observers.ActionClickListener;
import app.observers.ObserverDispatcher;
import app.pdf.ColorSchemeConfig;
import app.textfield.InputFieldBuilder;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;
import app.util.ValidationLimits;
import app.validation.LengthRangeValidator;
import app.validation.MaskedLengthValidator;
import app.validation.NotBlankValidator;
import kotlin.jvm.internal.Intrinsics;
import picker.FieldValidator;
import app.util.SessionManager;

public final class DirectDebitStep1Fragment extends BaseFragment {
    public static final int NO_FLAGS = 0;
    public static final int CODE = 0; // PreLoginDirectDebitActivity reads it
    /**
     * Maps view ids to views found by findCachedView. It is filled lazily and cleared in
     * onDestroyView and clearViews, so a recreated view hierarchy never gets views from the old
     * one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final ArrayList<AccountDetails> items = new ArrayList<>();
    /**
     * Day-first pattern: 5 March 1990 reads 05/03/1990.
     */
    public String dateFormat = "dd/MM/yyyy";
    /**
     * Handed to the date-of-birth builder as its click action, so tapping that field runs this
     * listener.
     */
    public final View.OnClickListener calendarClickListener = new ActionClickListener(this, 14);
    /**
     * The four builders are set only in onViewCreated and are null before it, which is why the
     * focus code checks customerNumberValidator for null.
     */
    public InputFieldBuilder customerNumberValidator;
    public InputFieldBuilder postcodeValidator;
    public InputFieldBuilder abnValidator;
    public InputFieldBuilder dateOfBirthValidator;
    /**
     * Set by initViewModel; observeViewModel throws Kotlin's uninitialized-property exception
     * while it is still null.
     */
    public AutopayViewModel viewModel;

    /**
     * Both identity fields are hidden first, so switching radios never leaves the previous one
     * showing; then only the field of the checked radio is shown, and if neither radio is checked
     * both stay hidden.
     */
    public final void setupFieldVisibility() {
        ExSCMEditText abnText = (ExSCMEditText) findCachedView(R.id.eltABN);
        Intrinsics.checkNotNullExpressionValue(abnText, "eltABN");
        UiUtilsKt.hide(abnText);
        ExSCMTextView dateOfBirthText = (ExSCMTextView) findCachedView(R.id.eltDateOfBirth);
        Intrinsics.checkNotNullExpressionValue(dateOfBirthText, "eltDateOfBirth");
        UiUtilsKt.hide(dateOfBirthText);

        if (((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).isChecked()) {
            ExSCMTextView shownDateOfBirthText = (ExSCMTextView) findCachedView(R.id.eltDateOfBirth);
            Intrinsics.checkNotNullExpressionValue(shownDateOfBirthText, "eltDateOfBirth");
            UiUtilsKt.show(shownDateOfBirthText);
        } else if (((SCMRadioButton) findCachedView(R.id.rbABN)).isChecked()) {
            ExSCMEditText shownAbnText = (ExSCMEditText) findCachedView(R.id.eltABN);
            Intrinsics.checkNotNullExpressionValue(shownAbnText, "eltABN");
            UiUtilsKt.show(shownAbnText);
        }
        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new app.clicks2.ClickDispatcher(this, 16));
    }

    @Override
    public void observeViewModel() {
        // Subscriptions are tied to this fragment as lifecycle owner, so they stop when it is
        // destroyed.
        AutopayViewModel autopayViewModel = this.viewModel;
        if (autopayViewModel != null) {
            autopayViewModel.directDebit.observe(this, new ObserverDispatcher(this, 7));
            AutopayViewModel autopayViewModel2 = this.viewModel;
            if (autopayViewModel2 != null) {
                autopayViewModel2.events.observe(this, new DispatchingObserver(this, 4));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.direc_debit_step1_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is gone, so findCachedView looks views up again in the next
        // hierarchy instead of returning dead ones.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ExSCMEditText customerNameText = (ExSCMEditText) findCachedView(R.id.eltCustomerName);
        Intrinsics.checkNotNullExpressionValue(customerNameText, "eltCustomerName");
        // The account number field gets a 12-place digit mask and a maximum length from
        // ValidationLimits; its validators run in order: not blank, masked length between the
        // account minimum and maximum, then CustomerNumberValidator2.
        InputFieldBuilder customerNumberBuilder = new InputFieldBuilder(activity, customerNameText);
        customerNumberBuilder.setKeyboardType(6, 1);
        ValidationLimits limits = ValidationLimits.INSTANCE;
        customerNumberBuilder.setMaxLength(limits.getAccountMaxLength());
        CommonUtils.Helper helper = CommonUtils.HELPER;
        customerNumberBuilder.setMask("############");
        FieldValidator[] customerNumberValidators = new FieldValidator[3];
        String accountNumberMessage = helper.getControlText("ML_OTP_txt_AcctNo");
        customerNumberValidators[0] = new NotBlankValidator(accountNumberMessage, true);
        int accountMinLength = limits.getAccountMinLength();
        int accountMaxLength = limits.getAccountMaxLength();
        customerNumberValidators[1] = new MaskedLengthValidator(accountMinLength, accountMaxLength, "Please enter a valid 6 to 9 digit Customer Number.", "############", false, false, 48);
        customerNumberValidators[2] = new CustomerNumberValidator2();
        customerNumberBuilder.addValidationList(SessionManager.listOf(customerNumberValidators));
        this.customerNumberValidator = customerNumberBuilder;

        FragmentActivity activity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
        ExSCMEditText postCodeText = (ExSCMEditText) findCachedView(R.id.eltPostCode);
        Intrinsics.checkNotNullExpressionValue(postCodeText, "eltPostCode");
        // The postcode field gets a not-blank check and a masked length check, both showing the
        // same 4-digit message.
        InputFieldBuilder postcodeBuilder = new InputFieldBuilder(activity2, postCodeText);
        postcodeBuilder.setKeyboardType(3, 1);
        postcodeBuilder.setMaxLength(limits.getZipCodeMaxLength());
        FieldValidator[] postcodeValidators = new FieldValidator[2];
        postcodeValidators[0] = new NotBlankValidator("Please enter a valid 4 digit Postcode.", true);
        int zipCodeMinLength = limits.getZipCodeMaxLength();
        int zipCodeMaxLength = limits.getZipCodeMaxLength();
        postcodeValidators[1] = new MaskedLengthValidator(zipCodeMinLength, zipCodeMaxLength, "Please enter a valid 4 digit Postcode.", "############", false, false, 48);
        postcodeBuilder.addValidationList(SessionManager.listOf(postcodeValidators));
        this.postcodeValidator = postcodeBuilder;

        FragmentActivity activity3 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity3, "requireActivity()");
        ExSCMEditText abnText = (ExSCMEditText) findCachedView(R.id.eltABN);
        Intrinsics.checkNotNullExpressionValue(abnText, "eltABN");
        // The ABN field has no mask or maximum length; LengthRangeValidator with 11 as both bounds
        // needs exactly 11 characters, and all three validators show the ML_ABN message.
        InputFieldBuilder abnBuilder = new InputFieldBuilder(activity3, abnText);
        abnBuilder.setKeyboardType(6, 1);
        FieldValidator[] abnValidators = new FieldValidator[3];
        String abnBlankMessage = helper.getControlMessage("ML_ABN");
        abnValidators[0] = new NotBlankValidator(abnBlankMessage, true);
        String abnLengthMessage = helper.getControlMessage("ML_ABN");
        abnValidators[1] = new LengthRangeValidator(11, 11, abnLengthMessage, false, 8);
        String abnFormatMessage = helper.getControlMessage("ML_ABN");
        abnValidators[2] = new CustomerNumberValidatorWithMessage(abnFormatMessage);
        abnBuilder.addValidationList(SessionManager.listOf(abnValidators));
        this.abnValidator = abnBuilder;

        FragmentActivity activity4 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity4, "requireActivity()");
        ExSCMTextView dateOfBirthText = (ExSCMTextView) findCachedView(R.id.eltDateOfBirth);
        Intrinsics.checkNotNullExpressionValue(dateOfBirthText, "eltDateOfBirth");
        // The date of birth is a text view filled through the calendar click action. Its end icon
        // is tinted with the theme color via Color.parseColor, which throws
        // IllegalArgumentException on an unparseable string. Its only check is not blank.
        InputFieldBuilder dateOfBirthBuilder = new InputFieldBuilder(activity4, dateOfBirthText);
        dateOfBirthBuilder.setKeyboardType(3, 1);
        dateOfBirthBuilder.setClickAction(this.calendarClickListener);
        dateOfBirthBuilder.setHint(helper.getControlMessage("ML_PreloginDDMMYY"));
        AppTheme appTheme = AppTheme.INSTANCE;
        String calendarIcon = appTheme.getIconLabel(R.string.scm_calendar);
        int iconColor = Color.parseColor(appTheme.getThemeColor());
        InputFieldBuilder.setEndIcon$default(dateOfBirthBuilder, calendarIcon, null, iconColor, ColorSchemeConfig.accentColor, 2);
        FieldValidator[] dateOfBirthValidators = new FieldValidator[1];
        String dateOfBirthMessage = helper.getControlMessage("ML_PreloginDOB");
        dateOfBirthValidators[0] = new NotBlankValidator(dateOfBirthMessage, true);
        dateOfBirthBuilder.addValidations(dateOfBirthValidators);
        this.dateOfBirthValidator = dateOfBirthBuilder;

        // Focus goes to the account number field first, and the same field is then announced to
        // accessibility services; the null checks cover a missing builder or edit text.
        InputFieldBuilder inputFieldBuilder = this.customerNumberValidator;
        if (inputFieldBuilder != null) {
            EditText editText = inputFieldBuilder.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }
        InputFieldBuilder inputFieldBuilder2 = this.customerNumberValidator;
        View focusedView;
        if (inputFieldBuilder2 != null) {
            focusedView = inputFieldBuilder2.editText;
        } else {
            focusedView = null;
        }
        if (focusedView != null) {
            // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED
            focusedView.sendAccessibilityEvent(8);
        }
        ((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).setOnCheckedChangeListener(new CheckedChangeDispatcher2(this, 0));
        ((SCMRadioButton) findCachedView(R.id.rbABN)).setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
        ((IconTextView) findCachedView(R.id.txtInformation)).setOnClickListener(new app.filepicker.ClickDispatcher(this, 8));
        ((SCMRadioButton) findCachedView(R.id.rbDateOfBirth)).setChecked(true);
        // setChecked runs after the listeners are attached so they see the change, but a radio
        // that is already checked fires no change event, so setupFieldVisibility is still called
        // directly to set the initial state.
        setupFieldVisibility();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title is upper-cased with the default locale before the colored toolbar is built.
        String upperCase = "Direct Debit".toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
        return BaseFragment.buildColoredToolbar$default(this, upperCase, false, null, 6, null);
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the model to this fragment: it survives configuration
        // changes but is not shared with the activity or sibling fragments.
        this.viewModel = new ViewModelProvider(this).get(AutopayViewModel.class);
    }

    // Looks up a view by id and caches it until the view is destroyed.
    public View findCachedView(int i2) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = getView();
            // Returns null when the fragment has no view yet or the id is absent. Misses are not
            // cached, so a later call tries the lookup again.
            if (view2 == null || (findViewById = view2.findViewById(i2)) == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(i2), findViewById);
                view = findViewById;
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Empties the cache the same way onDestroyView does, forcing fresh lookups.
        this.viewCache.clear();
    }
}
