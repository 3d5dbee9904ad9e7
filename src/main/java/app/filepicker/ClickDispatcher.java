/*
 * Routes one click listener to one of thirty actions across billing, payment, account and location
 * screens, choosing the action by an integer code fixed at construction. Each instance pairs that
 * code with one captured object. onClick casts the object to the type that code expects and calls
 * into it, so the code and the object must be created together as a matching pair. Codes 0 to 28
 * each have their own branch, and every other value falls to the default, which finishes an
 * attachment viewer activity. Two branches block the calling thread on a single-thread executor
 * while they load accounts or labels. Some branches read or write shared static state, such as the
 * label map, the session account cache and the confirmation dialog instance.
 */
package app.filepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.billing.PaymentInfo;
import app.billing.MellaVex;
import app.billing3.AttachmentFieldsCallback;
import app.billing3.BillingHistoryFragment;
import app.billing3.BillingQueriesFragment;
import androidx.fragment.app.DialogFragment;
import app.billing3.DatePickerSelectionListener;
import app.billing3.DirectDebitStep1Fragment;
import app.billing3.DirectDebitStepOneFragment;
import app.billing3.DirectDebitTermsDialog;
import app.billing3.DuplicatePaymentSheet;
import app.billing3.EnrollPaymentStepThreeFragment;
import app.billing3.EnrollTextToPayStepOneFragment;
import app.billing3.LevelPayBottomSheet;
import app.billing3.PayBillFragment;
import app.billing3.BillPaymentFragment;
import app.billing3.PayBillStepOneFragment;
import app.billing3.PaymentDateDialogFragment;
import app.billing3.PaymentOptionSelectListener;
import app.billing3.PaymentPlanFragment;
import app.billing3.PaymentPlanStepOneFragment;
import app.billing3.PreLoginPaymentFragment;
import app.billing3.ReviewPreLoginBillDetailsFragment;
import app.billing3.ScheduledPaymentsFragment;
import app.billing3.TextToPayFragment;
import app.success.PaymentConfirmationFragment;
import app.payment.PaymentDetails;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import app.loader.ConfigQueryTask;
import app.loader.ReloadCallable;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.account2.ServiceAccountFragment;
import app.model3.AccountInfo;
import app.payment2.MellaVexDetailFragment;
import app.payment2.MellaVexFragment;
import app.payment2.MellaVexMapFragment;
import app.billing.viewmodel.PaymentViewModel;
import app.billing.quicklinks.BillingQueryAttachmentAdapter;
import app.billing.quicklinks.BillingQueryAttachmentListener;
import app.billing.quicklinks.ScheduledPaymentsDelegate;
import app.ui.options.FormDialog;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import callbacks.DefaultValidationListener;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import logging.ErrorLogger;
import app.util.SessionManager;
import navigation.ModuleNavigator;
import kotlin.text.StringsKt;

/**
 * Shared click listener: {@code kind} selects which action runs on the captured {@code target}.
 */
public final class ClickDispatcher implements android.view.View.OnClickListener {
    /**
     * The object the chosen action works on. It is held untyped and cast only inside onClick, so a
     * target whose type does not match kind fails with a ClassCastException on the first click,
     * not at construction.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. Values 0 to 28 have dedicated branches, and any other value,
     * negative ones included, reaches the default branch.
     */
    public final int kind;
    /**
     * Stores the pair without checking it. Validation of the target's type is deferred until the
     * click.
     */
    public ClickDispatcher(Object target, int kind) { this.target = target; this.kind = kind; }

    /**
     * Each branch ends with its own return, so exactly one action runs per click, and v is
     * forwarded only where a branch needs it.
     */
    @Override
    public void onClick(android.view.View v) {
        // The branches do not share local state. Each one re-casts target, so a new action can be
        // added as another case without touching the others.
        switch (kind) {
            case 0: {
                BaseFragment f = (BaseFragment) target;
                Activity activity = f.getActivity();
                // A fragment that has been detached has no activity, so the click is ignored
                // rather than dereferencing null.
                if (activity != null) activity.onBackPressed();
                return;
            }
            case 1: {
                BaseMapFragment f = (BaseMapFragment) target;
                f.requestLocation();
                return;
            }
            case 2: {
                ScmAlertDialog f = (ScmAlertDialog) target;
                // The alert is dismissed before the positive callback runs, so that callback sees
                // the dialog already closed and receives the same clicked view.
                f.getAlertDialog().dismiss();
                android.view.View.OnClickListener cb = f.getScmAlertController().getPositiveListener();
                if (cb != null) cb.onClick(v);
                return;
            }
            case 3: {
                MonthPicker f = (MonthPicker) target;
                MonthPicker.OnDateSetListener listener = f.get_onDateSet();
                // The listener is called without a null check, so a picker whose date-set listener
                // was never assigned throws here.
                listener.onDateSet();
                return;
            }
            case 4: {
                ServiceAccountFragment f = (ServiceAccountFragment) target;
                // The customer information is requested first. The service addresses are then
                // loaded by running LOAD_SERVICE_ADDRESS on a throwaway single-thread executor,
                // and get() blocks this thread until it finishes.
                f.loadCustomerInfo();
                Object accounts = new ArrayList<>();
                ExecutorService ex = Executors.newSingleThreadExecutor();
                Future future = ex.submit(ReloadCallable.LOAD_SERVICE_ADDRESS);
                ex.shutdown();
                try {
                    // If the task is interrupted or fails, the error is only logged and accounts
                    // keeps its empty list. The loop below then runs zero times and nothing is
                    // saved.
                    accounts = future.get();
                } catch (InterruptedException error) {
                    ErrorLogger.log(error);
                } catch (ExecutionException error) {
                    ErrorLogger.log(error);
                }

                ArrayList serviceAddress = (ArrayList) accounts;
                ArrayList<AccountInfo> upsertAccountsList = new ArrayList<>();
                for (int i = 0; i < serviceAddress.size(); i++) {
                    AccountInfo accountInfo = (AccountInfo) serviceAddress.get(i);
                    // Both the customer and account numbers are compared ignoring case. For
                    // example, "ab12" matches "AB12", so exactly the record matching the selected
                    // item becomes the default.
                    if (StringsKt.equals(accountInfo.getCustomerNumber(), f.selectedItem.customerNumber, true) &&
                            StringsKt.equals(accountInfo.getAccountNumber(), f.selectedItem.accountNumber, true)) {
                        accountInfo.setDefaultAccountNumber(f.selectedItem.accountNumber);
                        accountInfo.setDefaultAccount(true);
                    } else {
                        // Every record other than the selected one is demoted to the default
                        // number "0" with the flag false, so the saved list carries one default at
                        // most.
                        accountInfo.setDefaultAccountNumber("0");
                        accountInfo.setDefaultAccount(false);
                    }
                    upsertAccountsList.add(accountInfo);
                }
                // The cached accounts are cleared before saving the rewritten list, so later reads
                // do not return the old default. An empty result leaves both the cache and the
                // stored accounts untouched.
                if (upsertAccountsList.size() > 0) {
                    SessionManager.accountCache = null;
                    SessionManager.saveAccounts(upsertAccountsList);
                }
                return;
            }
            case 5: {
                DialogFragment f = (DialogFragment) target;
                f.dismiss();
                return;
            }
            case 6: {
                BillingHistoryFragment f = (BillingHistoryFragment) target;
                f.goBack();
                return;
            }
            case 7: {
                BillingQueriesFragment f = (BillingQueriesFragment) target;
                if (f.attachmentAdapter == null) {
                    // The attachment adapter is built lazily on the first click. Later clicks
                    // reuse it and go straight to the picker, so the layout manager and adapter
                    // are attached only once.
                    RecyclerView attachmentsView = (RecyclerView) f.findCachedView(R.id.rcvBillingQueriesAttachments);
                    if (attachmentsView != null) {
                        attachmentsView.setLayoutManager(new LinearLayoutManager(
                                ((RecyclerView) f.findCachedView(R.id.rcvBillingQueriesAttachments)).getContext()));
                    }
                    // The adapter shares the fragment's attachments list, so files added through
                    // the picker appear in the same list the adapter shows.
                    f.attachmentAdapter = new BillingQueryAttachmentAdapter(f.attachments,
                            (BillingQueryAttachmentListener) f.lazyAdapter.getValue(), false, 4);
                    RecyclerView attachmentsView2 = (RecyclerView) f.findCachedView(R.id.rcvBillingQueriesAttachments);
                    if (attachmentsView2 != null) {
                        attachmentsView2.setAdapter(f.attachmentAdapter);
                    }
                }
                // The picker opens on every click, whether or not the adapter was just created.
                f.showDocumentPicker(f, 0);
                return;
            }
            case 8: {
                DirectDebitStep1Fragment f = (DirectDebitStep1Fragment) target;
                // The language preference falls back to "EN" when no value is stored.
                String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the labels for the current language if they are not cached yet
                if (AppConfig.labels.isEmpty()) {
                    // This runs only when no labels are loaded. The task is waited for
                    // synchronously, and failures are only logged, so the lookup below may still
                    // find nothing.
                    ConfigQueryTask task = new ConfigQueryTask(languageCode, 0);
                    ExecutorService ex = Executors.newSingleThreadExecutor();
                    Future future = ex.submit(task);
                    ex.shutdown();
                    try {
                        future.get();
                    } catch (InterruptedException error) {
                        ErrorLogger.log(error);
                    } catch (ExecutionException error) {
                        ErrorLogger.log(error);
                    }
                }
                String label = AppConfig.labels.get("ML_Prelogin_Ebill_tooltip");
                String ebillToolTip;
                // When the label is missing or empty, the key itself is shown as the tooltip text.
                if (UiUtilsKt.isNullOrEmpty(label)) {
                    ebillToolTip = "ML_Prelogin_Ebill_tooltip";
                } else {
                    // Stored labels carry a literal backslash followed by n. For example, "Line
                    // one\\nLine two" becomes two lines before it is shown.
                    ebillToolTip = StringsKt.replace(label, "\\n", "\n", false);
                }
                ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, ebillToolTip, f.requireActivity(), null, false,
                        null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            }
            case 9: {
                DuplicatePaymentSheet f = (DuplicatePaymentSheet) target;
                DuplicatePaymentSheet.ActionListener actionListener = f.listener;
                // The owner is told about the cancellation before the sheet collapses. With no
                // listener set, the sheet simply collapses.
                if (actionListener != null) actionListener.onCancel();
                f.collapse();
                return;
            }
            case 10: {
                DirectDebitStepOneFragment f = (DirectDebitStepOneFragment) target;
                boolean confirm = false;
                // The keyboard is hidden first so it does not cover the date picker.
                if (v != null) UiUtilsKt.hideKeyboard(v);
                Date selectedDate = new Date();

                // The picker opens on today unless the date-of-birth field holds text. In that
                // case the unmasked text is parsed with the fragment's date format and used as the
                // initial selection.
                if (UiUtilsKt.isNotEmpty(f.dateOfBirthField != null ? f.dateOfBirthField.getUnmaskedText() : null)) {
                    String value = f.dateOfBirthField != null ? f.dateOfBirthField.getUnmaskedText() : "";
                    selectedDate = DateUtils.INSTANCE.parseDate(value, f.dateFormat, false);
                }
                // The current date is passed as the picker's minimum date.
                Date minDate = new Date();

                // The chosen date comes back through a DatePickerSelectionListener bound to this
                // fragment with selector 1, and confirm is passed as false.
                DateUtils.showDatePicker$default(DateUtils.INSTANCE,
                        f.getChildFragmentManager(), new DatePickerSelectionListener(f, 1),
                        "Date of Birth", null, minDate, selectedDate, null, confirm, 192);
                return;
            }
            case 11: {
                DirectDebitTermsDialog f = (DirectDebitTermsDialog) target;
                // An empty selection is not confirmed and shows the "select at least one" message
                // instead.
                if (!f.selectedItems.isEmpty()) {
                    // Only the first selected option is checked. An id of "DC" or "DD", ignoring
                    // case, requires the agreement checkbox to be ticked before confirming, and
                    // any other option confirms at once.
                    if (StringsKt.equals("DC", f.selectedItems.get(0).getOptionId(), true) ||
                            StringsKt.equals("DD", f.selectedItems.get(0).getOptionId(), true)) {
                        if (((SCMCheckBox) f.requireView().findViewById(R.id.chkAgreement)).isChecked()) {
                            f.confirmSelection();
                        } else {
                            ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, "Please accept Terms and Conditions.",
                                    f.requireActivity(), null, false, null, null, null, null, null, null, null, null, false,
                                    0, 0, 0, 0, 0, false, 524284);
                        }
                    } else {
                        f.confirmSelection();
                    }
                } else {
                    String message = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.please_select_atleast_one);
                    ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, message, f.requireActivity(), null, false,
                            null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
                return;
            }
            case 12: {
                PaymentPlanStepOneFragment f = (PaymentPlanStepOneFragment) target;
                // The listener is assigned before setValidationsArray, the last call here, so it
                // is in place when the four field validators are handed over. The click has no
                // other effect.
                FormValidator baseFormValidator = new FormValidator(f.requireActivity(), null);
                baseFormValidator.listener = new DefaultValidationListener();
                FieldValidation[] validations = new FieldValidation[4];
                validations[0] = f.amountField.validationManager;
                validations[1] = f.startDateField.validationManager;
                validations[2] = f.frequencyField.validationManager;
                validations[3] = f.durationField.validationManager;
                baseFormValidator.setValidationsArray(validations);
                return;
            }
            case 13: {
                EnrollPaymentStepThreeFragment f = (EnrollPaymentStepThreeFragment) target;
                ArrayList<SimpleOption> items = new ArrayList<>();
                // The three fixed choices always come first, in the order Manual Pay, card debit,
                // bank debit, so index 0 is always Manual Pay.
                items.add(new SimpleOption("MANUAL", "Manual Pay", null, false, 12));
                items.add(new SimpleOption("DC", "Direct debit from credit card", null, false, 12));
                items.add(new SimpleOption("DD", "Direct debit from bank account", null, false, 12));
                if (!f.getAccountList().isEmpty()) {
                    // The header entry and one entry per saved payment method are added only when
                    // the fragment has saved methods.
                    items.add(new SimpleOption("001", "Choose Existing Payment Method", null, true, 4));

                    for (PaymentDetails cardDetails : f.getAccountList()) {
                        // The label keeps the description up to its first "-" and then appends the
                        // bank or card number. For example, a description "Visa-Main" with card
                        // "****1234" gives "Visa- ****1234". A description with no "-" is kept
                        // whole.
                        SimpleOption item = new SimpleOption(
                                cardDetails.linkedPaymentMethod,
                                StringsKt.split(cardDetails.paymentMethodDescription, new String[]{"-"}, false, 0).get(0) + "- " +
                                        (cardDetails.isDirectDebit() ? cardDetails.bankAccountNumber : cardDetails.creditCardNumber),
                                null, false, 12);
                        items.add(item);
                    }
                }

                OptionBase preSelectedValue = null;
                // For manual pay, Manual Pay is preselected only when there are no saved methods
                // or the fragment is flagged as manual pay. Otherwise the first option whose id
                // matches the selected account's linked method, ignoring case, is preselected. If
                // neither holds, nothing is preselected.
                if (Intrinsics.areEqual(f.paymentMethodType, "MANUAL")) {
                    if (f.getAccountList().isEmpty() || f.isManualPay) {
                        preSelectedValue = items.get(0);
                    }
                } else if (f.selectedAccount != null) {
                    for (SimpleOption item : items) {
                        if (StringsKt.equals(item.getOptionId(), f.selectedAccount.linkedPaymentMethod, true)) {
                            preSelectedValue = item;
                            break;
                        }
                    }
                }

                ArrayList preSelectArray = new ArrayList();
                PaymentOptionSelectListener subView = new PaymentOptionSelectListener(f);

                if (preSelectedValue != null) {
                    // The selected-items argument holds either nothing or exactly one option,
                    // matching the single-choice mode set below.
                    preSelectArray = new ArrayList(SessionManager.asList(new OptionBase[]{preSelectedValue}));
                }

                FragmentManager o = f.getChildFragmentManager();
                if (items.isEmpty()) {
                    // The options must never be empty. Here at least three fixed entries are
                    // always present.
                    throw new IllegalArgumentException("Option items list can not be empty.");
                }
                // The terms dialog receives its titles, options, preselection, single-choice mode,
                // button style and disabled search through its arguments bundle. The choice is
                // reported to PaymentOptionSelectListener wrapping this fragment.
                DirectDebitTermsDialog dialog = new DirectDebitTermsDialog(null);
                Bundle bundle = new Bundle();
                bundle.putString("extra_page_title", "Edit your payment details");
                bundle.putString("extra_button_title", "NEXT");
                bundle.putParcelableArrayList("extra_option_items", items);
                bundle.putParcelableArrayList("extra_selected_items", preSelectArray);
                bundle.putBoolean("extra_is_multi_choice", false);
                bundle.putInt("extra_nav_button_style", 1);
                bundle.putBoolean("extra_enable_search", false);
                bundle.putString("extra_search_hint", "");
                dialog.setArguments(bundle);
                dialog.selectionListener = subView;
                dialog.dismissListener = null;
                dialog.show(o, "EditPaymentDetailsDialogFragment");

                return;
            }
            case 14: {
                EnrollTextToPayStepOneFragment f = (EnrollTextToPayStepOneFragment) target;
                FormDialog.FormDialogBuilder mBuilder = new FormDialog.FormDialogBuilder();
                mBuilder.setTitle("Select auto pay date");
                // The fragment's due-date options, its listener and its current choice are passed,
                // so the dialog opens with that choice marked and reports back to the fragment.
                FormDialog.FormDialogBuilder.setOptions$default(mBuilder, f.dueDateOptions, f.selectionListener, f.selectedOption, null, 8, null);
                mBuilder.show(f.getChildFragmentManager());
                return;
            }
            case 15: {
                LevelPayBottomSheet f = (LevelPayBottomSheet) target;
                f.hideSheet();
                return;
            }
            case 16: {
                PayBillFragment f = (PayBillFragment) target;
                FragmentManager manager = f.getChildFragmentManager();
                (PaymentConfirmationFragment.instance = new PaymentConfirmationFragment()).show(manager, "PaymentConfirmationDialogFragment");
                f.submitPayment(true);
                return;
            }
            case 17: {
                PayBillStepOneFragment f = (PayBillStepOneFragment) target;
                PaymentMethodActivity.Launcher companion = PaymentMethodActivity.Companion;
                PaymentInfo paymentInfo = f.paymentData;
                // A null payment data object passes a null account to the payment method screen,
                // together with the fragment's payment date option.
                Bundle cardOptions = PaymentMethodActivity.Companion.buildArguments$default(companion,
                        paymentInfo != null ? paymentInfo.account : null, f.paymentDateOption, 2, 0, 0, 2, 0, false, 216);
                // Request code 1001 is how the fragment recognises this screen's result in its
                // activity-result handling.
                f.startActivityForResult(companion.createIntent(f.requireActivity(), cardOptions), 1001);
                return;
            }
            case 18: {
                PaymentDateDialogFragment f = (PaymentDateDialogFragment) target;
                Dialog dialog = f.getDialog();
                // The dismiss call is skipped when the fragment currently has no dialog.
                if (dialog != null) dialog.dismiss();
                return;
            }
            case 19: {
                PaymentPlanFragment f = (PaymentPlanFragment) target;
                ScmAlertDialog.Companion alertDialog = ScmAlertDialog.Companion;
                String message = "If we are able to provide you with a fixed instalment payment plan, you may still be eligible for your pay on time discount (if this discount applies to your specific energy plan). You will receive the discount as long as you pay in full before the due date on your bill.\n\n\nHowever, if you are unable to pay <b>in full</b> by the due date, the pay on time discount won’t be applied.";
                // Html.fromHtml parses the markup, and String.valueOf then turns the result into
                // plain text, so the alert shows the words without the bold styling.
                ScmAlertDialog.Companion.showAlert$default(alertDialog, String.valueOf(Html.fromHtml(message, 0)), f.requireActivity(),
                        "Important information about pay on time discounts.", false, null, null, null, null, null, null, null, null,
                        false, 0, 0, 0, 0, 0, false, 524280);
                return;
            }
            case 20: {
                BillPaymentFragment f = (BillPaymentFragment) target;
                FragmentManager manager = f.getChildFragmentManager();
                (PaymentConfirmationFragment.instance = new PaymentConfirmationFragment()).show(manager, "PaymentConfirmationDialogFragment");
                f.submitPaymentInfo(true);
                return;
            }
            case 21: {
                PreLoginPaymentFragment f = (PreLoginPaymentFragment) target;
                Context context = f.getContext();
                FormValidator baseFormValidator = new FormValidator(context, null);
                // Results of checking the account number and ZIP code fields go to an
                // AttachmentFieldsCallback bound to this fragment.
                baseFormValidator.listener = new AttachmentFieldsCallback(f);
                baseFormValidator.setValidationsArray(new FieldValidation[]{f.accountNumberField.validationManager, f.zipCodeField.validationManager});
                return;
            }
            case 22: {
                ReviewPreLoginBillDetailsFragment f = (ReviewPreLoginBillDetailsFragment) target;
                SCMCheckBox tncCheckbox = (SCMCheckBox) f.findCachedView(R.id.tncCheckbox);
                // A missing checkbox counts as not accepted, so the terms message is shown instead
                // of confirming.
                Boolean isTncSelected = tncCheckbox != null && tncCheckbox.isChecked();
                if (isTncSelected) {
                    ReviewPreLoginBillDetailsFragment.ReviewPayBillCallback callback = f.getCallback();
                    if (callback != null) {
                        callback.onReviewConfirmed();
                    }
                } else {
                    ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion,
                            ResourceStrings.getString(R.string.ML_Billing_Recurring_Msg_TandC), f.requireActivity(), null, false,
                            null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
                return;
            }
            case 23: {
                ScheduledPaymentsFragment f = (ScheduledPaymentsFragment) target;
                // The progress indicator is dismissed before the scheduled payments are requested
                // again through the view model.
                f.dismissProgress();
                PaymentViewModel paymentViewModel = f.viewModel;
                paymentViewModel.getScheduledPaymentList();
                return;
            }
            case 24: {
                TextToPayFragment f = (TextToPayFragment) target;
                LinearLayout llEnrolled = (LinearLayout) f.findCachedView(R.id.llEnrolled);
                if (llEnrolled != null) {
                    // Each layout is looked up separately and skipped when it is absent, so a
                    // partly inflated view does not throw.
                    UiUtilsKt.hide(llEnrolled);
                }
                ConstraintLayout clUnEnrolled = (ConstraintLayout) f.findCachedView(R.id.clUnEnrolled);
                if (clUnEnrolled != null) {
                    UiUtilsKt.show(clUnEnrolled);
                }
                return;
            }
            case 25: {
                // Here the target is the callback itself, and the click is passed straight on to
                // it.
                ScheduledPaymentsDelegate.ScheduledPaymentsCallback callBack = (ScheduledPaymentsDelegate.ScheduledPaymentsCallback) target;
                callBack.onScheduledPaymentsClick();
                return;
            }
            case 26: {
                MellaVexDetailFragment f = (MellaVexDetailFragment) target;
                MellaVex location = f.location;
                if (!Intrinsics.areEqual(location != null ? location.website : null, "") &&
                        !Intrinsics.areEqual(location != null ? location.website : null, "NA")) {
                    MellaVex current = f.location;
                    Intent browserIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("http://" + (current != null ? current.website : null)));
                    f.startActivity(browserIntent);
                }
                return;
            }
            case 27: {
                MellaVexFragment f = (MellaVexFragment) target;
                // Toggle between the map and the list presentation
                int viewType = 2;
                // The mode is expected to be 1 or 2. Mode 1 switches to 2 and mode 2 switches to
                // 1, and any other value throws NoWhenBranchMatchedException before anything
                // changes.
                int ordinal = f.getViewMode() - 1;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    viewType = 1;
                }
                f.setViewMode(viewType);

                // The icon is updated from the new mode. Mode 2 gets the map-type glyph and the
                // "show on map" description, and mode 1 gets the bullet-list glyph and the "show
                // as list" description.
                int newOrdinal = viewType - 1;
                if (newOrdinal != 0) {
                    if (newOrdinal == 1) {
                        TextView iconViewType = (IconTextView) f.findCachedView(R.id.iconViewType);
                        if (iconViewType != null) {
                            iconViewType.setText(ResourceStrings.getString(R.string.scm_map_type));
                        }
                        TextView iconViewType2 = (IconTextView) f.findCachedView(R.id.iconViewType);
                        if (iconViewType2 != null)
                            iconViewType2.setContentDescription(f.getMlString(R.string.ML_Show_on_Map));
                    }
                } else {
                    TextView iconViewType3 = (IconTextView) f.findCachedView(R.id.iconViewType);
                    if (iconViewType3 != null)
                        iconViewType3.setContentDescription(f.getMlString(R.string.ML_Show_as_List));
                    TextView iconViewType4 = (IconTextView) f.findCachedView(R.id.iconViewType);
                    if (iconViewType4 != null) {
                        iconViewType4.setText(ResourceStrings.getString(R.string.scm_icon_bullet_list));
                    }
                }
                // The view is redrawn from the mode stored by setViewMode above, so it always
                // matches the icon just set.
                f.showView(f.getViewMode());
                return;
            }
            case 28: {
                MellaVexMapFragment f = (MellaVexMapFragment) target;
                Bundle bundle = new Bundle();
                // The fragment's payment locations travel under EXTRA_PAYMENT_LOCATION. The list
                // module is opened only when the fragment has a navigator.
                bundle.putParcelableArrayList("EXTRA_PAYMENT_LOCATION", f.paymentLocations);
                ModuleNavigator navigator = f.getFragmentCommListener();
                if (navigator != null) {
                    navigator.openModule("PAYMENT_LOCATION_LIST", bundle);
                }
                return;
            }
            default: {
                // Any kind outside 0 to 28 treats the target as an attachment viewer activity and
                // finishes it.
                AttachmentViewerActivity f = (AttachmentViewerActivity) target;
                f.finish();
                return;
            }
        }
    }
}
