/*
 * Routes every click to one of 28 numbered responses (0 to 27) or a default, picked by the action
 * code fixed at construction, so one listener class serves many screens. onClick casts target to
 * the type its branch expects and calls into it: dismissing or cancelling dialogs, going back,
 * opening the system app settings, showing pickers, menus and alerts, validating forms, launching
 * the payment method screen or advancing a step handler. A target whose runtime type does not
 * match its action's cast throws ClassCastException on the first click, not at construction.
 * Branches 7 and 24 submit a loader to a fresh single-thread executor and wait on its Future, so
 * the click handler blocks until that load finishes or fails.
 */
package app.observers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ModuleNavigator;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

import app.billing3.AccountFormSubmitCallback;
import app.billing3.AutoPayActionListener;
import app.billing3.AutoPayFragment;
import app.billing3.BillingQueriesFragment;
import app.billing3.BudgetBillingFragment;
import app.billing3.DatePickerSelectionListener;
import app.billing3.DirectDebitStep1Fragment;
import app.billing3.DirectDebitStepOneFragment;
import app.billing3.EnrollAutoPayStepOneFragment;
import app.billing3.EnrollPaymentStepThreeFragment;
import app.billing3.EnrollTextToPayStepOneFragment;
import app.billing3.FrequencySelectionListener;
import app.billing3.LevelPayBottomSheet;
import app.billing3.PaymentAmountFragment;
import app.billing3.PaymentDateDialogFragment;
import app.billing3.PaymentPlanStepOneFragment;
import app.billing3.PayBillFragment;
import app.billing3.PayBillStepOneFragment;
import app.billing3.PhoneInputListener;
import app.billing3.ReviewPayBilDetailsFragment;
import app.billing3.ReviewPreLoginBillDetailsFragment;
import app.billing3.TermsConditionDialogFragment;
import app.billing3.TextToPayFragment;

import app.billing.viewmodel.LevelPayViewModel;
import app.billing.quicklinks.BillBreakdownAdapter;

import app.account2.ServiceAccountFragment;
import callbacks.ActionHandler;
import androidx.core.content.ContextCompat;
import app.textfield.InputFieldBuilder;
import labels.LoginLabelLoader;
import app.loader.MetricSystemLoader;
import app.loader.ReloadCallable;

import app.popup.MenuPopup;
import app.popup.PopupItem;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.picker.MonthYearPickerDialog;
import app.selection.SelectionAdapter;
import app.util.SessionManager;
import app.success.PaymentConfirmationFragment;
import kotlin.text.StringsKt;
import app.clicks.SingleTextFieldDialogFragment;
import app.filepicker.BaseFragment;
import app.ui.options.FormDialog;
import app.ui.options.ItemSelectionDialogFragment;
import app.ui.options.SimpleOption;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import logging.ErrorLogger;
import accountinfo.model.AccountInfo;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 through 27 each have their own case, and every other value,
     * negative ones included, falls through to the default that treats target as a
     * SelectionAdapter.Callback.
     */
    public final int action;
    /**
     * Object the selected branch acts on, held untyped; each branch casts it, so the type paired
     * with each action code is a contract the caller must keep.
     */
    public final Object target;

    /**
     * Arguments come target first and action second, the reverse of the field order above.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Sends the user to the system's application details screen for this app's own
            // package.
            case 0: {
                Activity activity = (MediaPickerActivity) target;
                // Builds a package-scheme URI whose scheme-specific part is the package name and
                // whose fragment is empty, for example package:com.example.app, which tells the
                // settings action which app to show.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                intent.addCategory("android.intent.category.DEFAULT");
                // These three flags open settings in a new task that is kept out of the history
                // stack and out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                return;
            }
            // Closes the bottom sheet given as target; the clicked view plays no part.
            case 1: {
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) target;
                dialog.dismiss();
                return;
            }
            case 2: {
                BaseFragment fragment = (BaseFragment) target;
                // getActivity returns null once the fragment is detached, so a late click skips
                // the back press instead of throwing.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 3: {
                // Closes the item selection dialog without reporting any choice.
                ItemSelectionDialogFragment dialog = (ItemSelectionDialogFragment) target;
                dialog.dismiss();
                return;
            }
            case 4: {
                ScmAlertDialog alertDialog = (ScmAlertDialog) target;
                // The dialog is dismissed before the negative listener runs, and that listener
                // receives the same clicked view; with no negative listener set, the click only
                // closes the dialog.
                alertDialog.getAlertDialog().dismiss();
                View.OnClickListener listener = alertDialog.getScmAlertController().getNegativeListener();
                if (listener != null) {
                    listener.onClick(view);
                }
                return;
            }
            case 5: {
                AlertDialog dialog = (MonthYearPickerDialog) target;
                // cancel rather than dismiss, so a cancel listener registered on the dialog fires
                // as it closes.
                dialog.cancel();
                return;
            }
            case 6: {
                MonthPicker monthPicker = (MonthPicker) target;
                MonthPicker.OnCancelListener listener = monthPicker.get_onCancel();
                // Throws NullPointerException when the picker has no cancel listener, so the click
                // never passes silently without one.
                Objects.requireNonNull(listener);
                listener.onCancel();
                return;
            }
            case 7: {
                ServiceAccountFragment fragment = (ServiceAccountFragment) target;
                // The progress indicator goes up before the synchronous address load below.
                fragment.showProgress();
                ReloadCallable loader = ReloadCallable.LOAD_SERVICE_ADDRESSES;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loader);
                // shutdown right after submit only refuses further tasks; the load already queued
                // still runs, and the thread ends when it finishes.
                service.shutdown();
                try {
                    // get waits for the load; if the wait is interrupted or the loader throws, the
                    // error is logged and result keeps its empty list, so nothing is filtered or
                    // saved.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                ArrayList addresses = (ArrayList) result;
                ArrayList otherAddresses = new ArrayList<>();
                // Keeps an address only when its utility account number differs from the
                // selection's service account number and its account number also differs from the
                // selection's account number, both ignoring case. Example: with selected service
                // number A1 and account 100, entry (a1, 200) fails the first test, (B2, 100) fails
                // the second, and (B2, 300) is kept.
                int size = addresses.size();
                for (int i = 0; i < size; i++) {
                    app.model3.AccountInfo address = (app.model3.AccountInfo) addresses.get(i);
                    String serviceAccountNumber = address.getUtilityAccountNumberRaw();
                    // selectedItem is checked inside the loop, so a null selection throws only
                    // when at least one address was loaded.
                    AccountInfo currentAccount = fragment.selectedItem;
                    Objects.requireNonNull(currentAccount);
                    if (!StringsKt.equals(serviceAccountNumber, currentAccount.serviceAccountNumber, true)) {
                        String accountNumber = address.getAccountNumber();
                        AccountInfo account = fragment.selectedItem;
                        Objects.requireNonNull(account);
                        if (!StringsKt.equals(accountNumber, account.accountNumber, true)) {
                            otherAddresses.add(address);
                        }
                    }
                }
                // The first remaining entry is marked as the default account, with its own account
                // number copied into the default-account-number field, before the whole filtered
                // list is saved.
                if (otherAddresses.size() > 0) {
                    ((app.model3.AccountInfo) otherAddresses.get(0)).setDefaultAccountNumber(((app.model3.AccountInfo) otherAddresses.get(0)).getAccountNumber());
                    ((app.model3.AccountInfo) otherAddresses.get(0)).setDefaultAccount(true);
                    Objects.requireNonNull((app.model3.AccountInfo) otherAddresses.get(0));
                    SessionManager.accountCache = null;
                    SessionManager.saveAccounts(otherAddresses);
                }
                return;
            }
            case 8: {
                budget.BudgetAdapter adapter = (budget.BudgetAdapter) target;
                // The clicked view's context is cast to Activity to host the fixed Budget Billing
                // alert, so a click from a view whose context is not an Activity throws.
                ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, "The amount you will be billed monthly when you enroll in Budget Billing.",
                        (Activity) view.getContext(), null, false, null, null, null, null, null, null, null, null, false, 0, 0,
                        0, 0, 0, false, 524284);
                return;
            }
            case 9: {
                AutoPayFragment fragment = (AutoPayFragment) target;
                ArrayList<PopupItem> items = new ArrayList<>();
                CommonUtils.Helper utils = CommonUtils.Companion;
                // The Edit entry is always added; the Delete entry, labelled with the unenroll
                // message, is added only when the named feature flag is on, so the menu shows one
                // or two items.
                String editLabel = utils.getLabel(R.string.ML_Edit);
                items.add(new PopupItem("Edit", editLabel, null, false, 12));
                if (utils.isFeatureEnabled("Billing.AutoPay.DeleteButton.EditOnly")) {
                    String deleteLabel = utils.getLabel(R.string.ML_Msg_UnEnroll);
                    items.add(new PopupItem("Delete", deleteLabel, null, false, 12));
                }
                Context context = view.getContext();
                MenuPopup popup = new MenuPopup(context, view, 0, 4);
                popup.setItems(items);
                // Choices made in the popup are handed to an AutoPayActionListener built around
                // the fragment.
                popup.listener = new AutoPayActionListener(fragment);
                popup.show(8388613);
                return;
            }
            case 10: {
                // Closes the terms and conditions sheet.
                TermsConditionDialogFragment sheet = (TermsConditionDialogFragment) target;
                sheet.dismiss();
                return;
            }
            case 11: {
                // Leaves the billing queries screen through the fragment's own goBack.
                BaseFragment fragment = (BillingQueriesFragment) target;
                fragment.goBack();
                return;
            }
            case 12: {
                BudgetBillingFragment fragment = (BudgetBillingFragment) target;
                // The loader appears even when viewModel is null, and in that case no enrollment
                // request is sent.
                fragment.showLoader();
                LevelPayViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.enrollLevelPay("0");
                }
                return;
            }
            case 13: {
                // Generic close for any Dialog passed as target.
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                return;
            }
            case 14: {
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) target;
                if (view != null) {
                    view.getContext();
                    // The soft keyboard is hidden before the date picker opens over the form.
                    UiUtilsKt.hideKeyboard(view);
                }
                view.getContext();
                // The picker starts on the current date unless the date-of-birth field has
                // unmasked text, which is then parsed with the fragment's dateFormat; the current
                // time is also passed as maxDate.
                Date selectedDate = new Date();
                InputFieldBuilder field = fragment.dateOfBirthValidator;
                if (UiUtilsKt.isNotNullOrEmpty(field != null ? field.getUnmaskedText() : null)) {
                    InputFieldBuilder dateOfBirthField = fragment.dateOfBirthValidator;
                    String value = dateOfBirthField != null ? dateOfBirthField.getUnmaskedText() : "";
                    String dateFormat = fragment.dateFormat;
                    selectedDate = DateUtils.INSTANCE.parseDateWithFormat(value, dateFormat, false);
                }
                Date maxDate = new Date();
                DateUtils dateUtils = DateUtils.INSTANCE;
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                DatePickerSelectionListener listener = new DatePickerSelectionListener(fragment, 0);
                // The picker is hosted by the child fragment manager, tying it to this fragment's
                // lifecycle, and the chosen date goes to the DatePickerSelectionListener built
                // around the fragment.
                DateUtils.showDatePicker$default(dateUtils, childFragmentManager, listener, "Date of Birth", null, maxDate, selectedDate, null, false, 192);
                return;
            }
            case 15: {
                DirectDebitStepOneFragment fragment = (DirectDebitStepOneFragment) target;
                // Customer number and post code are always validated, then exactly one of
                // dateOfBirthField or abnField depending on whether rbDateOfBirth is checked, so
                // the list holds three validators when validate runs.
                ArrayList<FieldValidation> validations = new ArrayList<>();
                InputFieldBuilder firstField = fragment.customerNumberField;
                // Each requireNonNull throws before any validation starts if that field was never
                // built.
                Objects.requireNonNull(firstField);
                validations.add(firstField.validationManager);
                InputFieldBuilder secondField = fragment.postCodeField;
                Objects.requireNonNull(secondField);
                validations.add(secondField.validationManager);
                if (((SCMRadioButton) fragment.findCachedView(R.id.rbDateOfBirth)).isChecked()) {
                    InputFieldBuilder dateOfBirthField = fragment.dateOfBirthField;
                    Objects.requireNonNull(dateOfBirthField);
                    validations.add(dateOfBirthField.validationManager);
                } else {
                    InputFieldBuilder alternateField = fragment.abnField;
                    Objects.requireNonNull(alternateField);
                    validations.add(alternateField.validationManager);
                }
                Context context = fragment.requireContext();
                FormValidator validator = new FormValidator(context, null);
                // The callback is set before validate, so the outcome of this run reaches the
                // AccountFormSubmitCallback for the fragment.
                validator.setCallback(new AccountFormSubmitCallback(fragment));
                validator.validate(validations);
                return;
            }
            case 16: {
                Fragment fragment = (Fragment) target;
                PaymentMethodActivity.Launcher companion = PaymentMethodActivity.Companion;
                FragmentActivity activity = fragment.requireActivity();
                // Started for a result with request code 1001, so the outcome comes back to this
                // fragment's onActivityResult under that code.
                fragment.startActivityForResult(companion.createIntent(activity,
                        PaymentMethodActivity.Launcher.buildArguments$default(companion, null, 0, 2, 0, 1, 1, 0, false, 202)), 1001);
                return;
            }
            case 17: {
                PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) target;
                ArrayList options = new ArrayList<>();
                SimpleOption selectedOption = null;
                // Copies every frequency option and picks the preselected one by comparing
                // optionId with the current selection's optionId, ignoring case; example:
                // selection monthly matches option MONTHLY. With no current selection, only an
                // option with a null id matches, and if several options match, the last one wins.
                for (SimpleOption option : fragment.frequencyOptions) {
                    options.add(option);
                    String value = option.optionId;
                    SimpleOption selectedFrequency = fragment.selectedFrequency;
                    if (StringsKt.equals(value, selectedFrequency != null ? selectedFrequency.optionId : null, true)) {
                        selectedOption = option;
                    }
                }
                ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
                builder.setTitle("Select Frequency");
                // The dialog opens in the child fragment manager, and the picked option goes to
                // FrequencySelectionListener for the fragment.
                builder.configure(options, new FrequencySelectionListener(fragment), selectedOption, null);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                builder.show(childFragmentManager);
                return;
            }
            case 18: {
                PayBillFragment fragment = (PayBillFragment) target;
                // Moves the payment flow to the next step only when an action handler is attached;
                // otherwise the click does nothing.
                ActionHandler actionHandler = fragment.getActionHandler();
                if (actionHandler != null) {
                    actionHandler.onNextStep();
                }
                return;
            }
            case 19: {
                EnrollTextToPayStepOneFragment fragment = (EnrollTextToPayStepOneFragment) target;
                SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder();
                builder.setFieldLabel("Mobile Phone Number");
                String phoneNumber = "";
                // The dialog is prefilled with the contact subtitle's current text, or an empty
                // string when that view or its text is null.
                TextView phoneNumberView = fragment.contactSubtitle;
                if (phoneNumberView != null) {
                    CharSequence text = phoneNumberView.getText();
                    if (text != null) {
                        String value = text.toString();
                        if (value != null) {
                            phoneNumber = value;
                        }
                    }
                }
                builder.setFieldValue(phoneNumber);
                builder.setFieldType(6);
                builder.setBlankMessage("Please enter Mobile Phone Number.");
                builder.setInvalidMessage("Please enter valid Mobile Phone Number.");
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                // The entered number is handed to PhoneInputListener for the fragment.
                builder.show(childFragmentManager, new PhoneInputListener(fragment));
                return;
            }
            case 20: {
                // Hides the level pay sheet through the fragment rather than dismissing it
                // directly.
                LevelPayBottomSheet fragment = (LevelPayBottomSheet) target;
                fragment.hideSheet();
                return;
            }
            case 21: {
                PayBillFragment fragment = (PayBillFragment) target;
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                (PaymentConfirmationFragment.instance = new PaymentConfirmationFragment()).show(childFragmentManager, "PaymentConfirmationDialogFragment");
                fragment.submitPayment(true);
                return;
            }
            case 22: {
                ReviewPreLoginBillDetailsFragment fragment = (ReviewPreLoginBillDetailsFragment) target;
                ActionHandler actionHandler = fragment.getActionHandler();
                if (actionHandler != null) {
                    actionHandler.onNextStep();
                }
                return;
            }
            case 23: {
                PaymentAmountFragment fragment = (PaymentAmountFragment) target;
                // First syncs the rows with the radio buttons: the other-amount row is selected
                // when rbOtherAmount is checked, and the payment-due row, only while its button is
                // enabled, gets the opposite state.
                ViewGroup otherAmountLayout = (ConstraintLayout) fragment.findCachedView(R.id.clOtherAmount);
                if (otherAmountLayout != null) {
                    RadioButton otherAmountButton = (AppCompatRadioButton) fragment.findCachedView(R.id.rbOtherAmount);
                    otherAmountLayout.setSelected(otherAmountButton != null && otherAmountButton.isChecked());
                }
                RadioButton paymentDueButton = (AppCompatRadioButton) fragment.findCachedView(R.id.rbPaymentDue);
                if (paymentDueButton != null && paymentDueButton.isEnabled()) {
                    ViewGroup paymentDueLayout = (ConstraintLayout) fragment.findCachedView(R.id.clPaymentDue);
                    if (paymentDueLayout != null) {
                        RadioButton otherAmountButton = (AppCompatRadioButton) fragment.findCachedView(R.id.rbOtherAmount);
                        paymentDueLayout.setSelected(!(otherAmountButton != null && otherAmountButton.isChecked()));
                    }
                }
                // Colours follow the other-amount row's selected state: when it is selected, the
                // amount text and hint turn white and the payment-due text takes the theme colour;
                // otherwise the three swap. Example: rbOtherAmount checked gives white amount
                // text. The payment-due text keeps its colour while its button is disabled.
                ViewGroup selectedLayout = (ConstraintLayout) fragment.findCachedView(R.id.clOtherAmount);
                if (selectedLayout != null && selectedLayout.isSelected()) {
                    EditText amountText = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (amountText != null) {
                        Context context = GlobalAccess.getGlobalAppContext();
                        amountText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                    EditText amountHint = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (amountHint != null) {
                        Context context = GlobalAccess.getGlobalAppContext();
                        amountHint.setHintTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                    RadioButton dueButton = (AppCompatRadioButton) fragment.findCachedView(R.id.rbPaymentDue);
                    if (dueButton != null && dueButton.isEnabled()) {
                        TextView paymentDueView = (SCMTextView) fragment.findCachedView(R.id.tvPaymentDue);
                        if (paymentDueView != null) {
                            Context context = GlobalAccess.getGlobalAppContext();
                            paymentDueView.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                        }
                    }
                } else {
                    EditText amountText = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (amountText != null) {
                        Context context = GlobalAccess.getGlobalAppContext();
                        amountText.setTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                    }
                    EditText amountHint = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (amountHint != null) {
                        Context context = GlobalAccess.getGlobalAppContext();
                        amountHint.setHintTextColor(ContextCompat.getColor(context, R.color.app_theme_color));
                    }
                    RadioButton dueButton = (AppCompatRadioButton) fragment.findCachedView(R.id.rbPaymentDue);
                    if (dueButton != null && dueButton.isEnabled()) {
                        TextView paymentDueView = (SCMTextView) fragment.findCachedView(R.id.tvPaymentDue);
                        if (paymentDueView != null) {
                            Context context = GlobalAccess.getGlobalAppContext();
                            paymentDueView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    }
                }
                // The first click switches the selected method to 3 and refreshes the selection; a
                // click while it is already 3 instead focuses the amount field and opens the
                // keyboard on it.
                if (fragment.getSelectedMethod() != 3) {
                    fragment.setSelectedMethod(3);
                    fragment.updateSelection();
                } else {
                    EditText amountText = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (amountText != null) {
                        amountText.requestFocus();
                    }
                    SCMEditText amountInput = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (amountInput != null) {
                        UiUtilsKt.showKeyboard(amountInput, fragment.getContext());
                    }
                }
                return;
            }
            case 24: {
                // dateType 1 uses selectedDate and 2 parses the due date; any other value (0, the
                // default) uses the current date.
                PaymentDateDialogFragment fragment = (PaymentDateDialogFragment) target;
                // The type read here picks the source of the date, and it is read again below when
                // the listener is told.
                int dateType = fragment.getSelectedDateType();
                Date date;
                if (dateType != 1) {
                    if (dateType != 2) {
                        date = fragment.getCurrentDate();
                    } else {
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        String dueDate = fragment.getDueAmount();
                        // When settings are empty they are loaded synchronously first; a failed
                        // load is only logged, and parsing falls back to the default pattern if
                        // DateFormat is still missing.
                        if (AppConfig.settings.isEmpty()) {
                            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                            Object result = new ArrayList<>();
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(loader);
                            service.shutdown();
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.logException(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.logException(e);
                            }
                            ArrayList loadedSettings = (ArrayList) result;
                        }
                        String dateFormat = AppConfig.settings.get("DateFormat");
                        // The due date text from getDueAmount is parsed with the configured
                        // DateFormat, or MMMM d, yyyy when none is set; a null result leads to the
                        // alert branch below.
                        date = dateUtils.parseDateWithFormat(dueDate, dateFormat == null ? "MMMM d, yyyy" : dateFormat, false);
                    }
                } else {
                    date = fragment.getSelectedDate();
                }
                // With a usable date, the dialog is dismissed first and the listener then receives
                // the date together with the selected date type.
                if (date != null) {
                    fragment.dismiss();
                    PaymentDateDialogFragment.PaymentDateListener listener = fragment.getListener();
                    if (listener != null) {
                        listener.onDateSelected(date, fragment.getSelectedDateType());
                    }
                } else {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    String message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_SrvcRqust_txtbx_DateOfMove);
                    // The language code comes from preferences, with EN as the default, and is
                    // only used when translations must be loaded.
                    String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    if (AppConfig.translations.isEmpty()) {
                        LoginLabelLoader loader = new LoginLabelLoader(languageCode, 2);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loader);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.logException(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logException(e);
                        }
                        List loadedLabels = (List) result;
                    }
                    // The resource text serves as the lookup key into translations and is replaced
                    // only by a non-empty translation; otherwise the untranslated resource text is
                    // shown.
                    String translated = AppConfig.translations.get(message);
                    if (!UiUtilsKt.isNullOrEmpty(translated)) {
                        Objects.requireNonNull(translated);
                        message = translated;
                    }
                    FragmentActivity activity = fragment.requireActivity();
                    ScmAlertDialog.Companion.show$default(companion, message, activity, null, false, null, null, null, null, null, null, null, null, false,
                            0, 0, 0, 0, 0, false, 524284);
                }
                return;
            }
            case 25: {
                PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) target;
                // Advances through the fragment's listener field, and does nothing while that
                // field is null.
                ActionHandler listener = fragment.listener;
                if (listener != null) {
                    listener.onNextStep();
                }
                return;
            }
            case 26: {
                Fragment fragment = (TermsConditionDialogFragment) target;
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                // Shows the payment terms text in an alert whose title is the terms label.
                String message = ResourceStrings.getLabel(R.string.ML_lbl_Term_and_con_paymnet);
                FragmentActivity activity = fragment.requireActivity();
                ScmAlertDialog.Companion.show$default(companion, message, activity, ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms), false, null, null, null, null, null,
                        null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
                return;
            }
            case 27: {
                TextToPayFragment fragment = (TextToPayFragment) target;
                // Starting the enrollment module needs an attached fragment, but the layout swap
                // below runs either way.
                if (fragment.getContext() != null) {
                    ModuleNavigator navigator = ModuleNavigator.instance;
                    Context context = fragment.requireContext();
                    navigator.startModule(context, "ENROLL_TEXT_TO_PAY", null);
                }
                // Shows the enrolled layout and hides the unenrolled one, skipping either view
                // that is not found.
                LinearLayout enrolledLayout = (LinearLayout) fragment.findCachedView(R.id.llEnrolled);
                if (enrolledLayout != null) {
                    UiUtilsKt.show(enrolledLayout);
                }
                ConstraintLayout unEnrolledLayout = (ConstraintLayout) fragment.findCachedView(R.id.clUnEnrolled);
                if (unEnrolledLayout != null) {
                    UiUtilsKt.hide(unEnrolledLayout);
                }
                return;
            }
            default: {
                // Any code without its own case reports an empty string as the selected value.
                SelectionAdapter.Callback callback = (SelectionAdapter.Callback) target;
                callback.onValueSelected("");
                return;
            }
        }
    }
}
