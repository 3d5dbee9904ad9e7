/*
 * Adapts the LiveData streams of many billing, help, map, login and savings screens to a single
 * Observer type. The constructor stores a target screen and a kind, and onChanged switches on the
 * kind, casts the target and the delivered value to what that kind expects, and updates the
 * screen. Kinds that receive data dismiss the screen's progress, store the data in the screen's
 * fields, and refresh its views or move its stepper on. Kinds that receive a failed
 * TransactionResponse hand it to showFailure together with that screen's own snackbar retry
 * listener and no-connection callback.
 */
package app.observers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.AccountDetailsView;
import app.billing.EntryHolder;
import app.billing.PaymentCard;
import app.billing.ConvenienceFee;
import app.billing.PaymentInfo;
import app.billing.PlanResponse;
import app.billing.quicklinks.DirectDebitDelegate;
import app.billing.quicklinks.EBillDetailAdapterDelegate;
import app.billing3.AccountActionListener;
import app.billing3.AutoPayFragment;
import app.billing3.BillPaymentFragment;
import app.billing3.BillingHistoryFragment;
import app.billing3.BillingQueriesFragment;
import app.billing3.BudgetBillingFragment;
import app.billing3.BudgetMyBillFragment;
import app.billing3.DirectDebitStepOneFragment;
import app.billing3.DismissCallback;
import app.billing3.EBillSettingsFragment;
import app.billing3.EnrollAutoPayStepOneFragment;
import app.billing3.EnrollPaymentStepThreeFragment;
import app.billing3.PayBillFragment;
import app.billing3.PaymentPlanStepOneFragment;
import app.billing3.PlanEnrollConfirmListener;
import app.billing3.PreLoginPaymentsStepTwoFragment;
import app.billing3.RefreshCallback;
import app.billing3.ResponseCallback;
import app.billing3.RetryCallback;
import app.click.DialogCallbacks;
import app.config.PreferenceHelper;
import app.contact.FaqFragment;
import app.contact.FaqModuleClickListener;
import app.data.EnergySavingReport;
import app.faq.FaqModule;
import app.filepicker.BaseFragment;
import app.help.HelpModuleAdapter;
import app.mfa.MfaStep2Fragment;
import app.mfa.MfaStepOneFragment;
import app.mfa.ServiceCallListener;
import app.network.TransactionResponse;
import app.place.PlaceLocation;
import app.savings.AnnualGoalFragment;
import app.savings.DrEventListFragment;
import app.savings.MyApplicationsRetryCallback;
import app.savings.EfficiencyMyApplicationFragment;
import app.savings.PageActionCallback;
import app.textfield.InputFieldBuilder;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;
import footprint.FootPrintFragment;
import navigation.ModuleNavigator;
import ui2.RetryClickListener;

/**
 * Forwards LiveData updates to the screen that owns this observer, selected by kind (the second
 * switch of observers; ObserverDispatcher is the first).
 */
public final class ObserverDispatcher2 implements Observer<Object> {

    /**
     * Fixed per instance; it selects the single case of onChanged that every update of this
     * observer runs.
     */
    public final int kind;
    /**
     * Held as Object and cast again on every update; the screen stays reachable for as long as a
     * LiveData holds this observer.
     */
    public final Object target;

    /**
     * The target must be the screen type that the chosen kind casts to in onChanged; a mismatch
     * fails with a ClassCastException on the first update.
     */
    public ObserverDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A failed request of a screen: codes 102 and 103 offer an indefinite snackbar retry (when the
     * screen has a retry listener), 105 the no-connection dialog with the screen's retry callback,
     * 401 ends the session, and any other code shows the server message.
     */
    private static void showFailure(BaseFragment fragment, TransactionResponse response,
            View.OnClickListener retry, DialogCallbacks.ConfirmCallback noConnection) {
        // dismissProgress runs first, so the progress goes away even when the screen has no
        // activity and no message can be shown.
        fragment.dismissProgress();
        int code = response.errorCode;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The snackbar needs a retry listener; without one, codes 102 and 103 fall through to the
        // generic alert, as they do for kinds 5 and 24, which pass null.
        if ((code == 102 || code == 103) && retry != null) {
            SnackbarHelper.Companion.show(activity, response.message, -2,
                    fragment.getMlString(R.string.ML_Retry), retry, null, null, 2);
        } else if (code == 105 && noConnection != null) {
            // A 105 with a null callback also falls through, so the scheduled payments case of
            // kind 17, which passes null for both, shows the plain alert for it.
            fragment.showNoConnectionDialog(noConnection);
        } else if (code == 401) {
            // 401 needs no callback, so every caller ends the session on it.
            ScmAlertDialog.Companion.showSessionExpired(activity);
        } else {
            // Any remaining code, for example 500, shows response.message as it came back.
            ScmAlertDialog.Companion.showAlert$default(ScmAlertDialog.Companion, response.message, activity, null,
                    false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
        }
    }

    @Override
    public final void onChanged(Object o) {
        // The value's type follows from the LiveData this observer was registered on; each case
        // casts it without a check, so a wrong pairing throws ClassCastException on delivery.
        switch (this.kind) {
            case 1: {
                // Auto-pay details (GET_AUTOPAY): the enrolled cards replace the list and the
                // container AutoPayFragment hid shows them; with none, the no-auto-pay panel shows
                // (a failed GET_AUTOPAY clears the list likewise).
                AutoPayFragment fragment = (AutoPayFragment) target;
                // A null list is allowed and leaves paymentItems empty, which takes the empty
                // branch below.
                List list = (List) o;
                fragment.dismissProgress();
                // Clearing before adding replaces the cards, so a second emission of two cards
                // leaves two, not four.
                fragment.paymentItems.clear();
                if (list != null) {
                    fragment.paymentItems.addAll((List<PaymentCard>) list);
                }
                // The empty case returns before setupRecyclerView, so none of the views below are
                // touched when there are zero cards.
                if (fragment.paymentItems.isEmpty()) {
                    fragment.showEnrolledState();
                    return;
                }
                fragment.setupRecyclerView();
                // Each cached lookup can return null when the view is missing, so each show or
                // hide is guarded on its own.
                View container = fragment.findViewCached(R.id.container);
                if (container != null) {
                    UiUtilsKt.show(container);
                }
                View enrolled = fragment.findViewCached(R.id.llAutoPayEnrolled);
                if (enrolled != null) {
                    UiUtilsKt.show(enrolled);
                }
                View noAutoPay = fragment.findViewCached(R.id.llNoAutoPay);
                if (noAutoPay != null) {
                    UiUtilsKt.hide(noAutoPay);
                }
                View details = fragment.findViewCached(R.id.rcvDirectDebitDetails);
                if (details != null) {
                    UiUtilsKt.show(details);
                }
                return;
            }
            case 2: {
                BillingHistoryFragment fragment = (BillingHistoryFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                // Each failure kind passes a RetryClickListener whose kind number (4, 7, 10, 12,
                // 16 or 24 across the cases) is specific to its screen, plus a no-connection
                // callback built from the same fragment and response.
                showFailure(fragment, response, new RetryClickListener(fragment, response, 4),
                        new DismissCallback(fragment, response));
                return;
            }
            case 3: {
                // The attachment is uploaded (UPLOAD_ATTACHMENT): the billing query is submitted.
                BillingQueriesFragment fragment = (BillingQueriesFragment) target;
                // The delivered value is not read; any emission, even null, submits the query.
                fragment.handleAction("BILLING_QUERIES");
                return;
            }
            case 5: {
                BudgetBillingFragment fragment = (BudgetBillingFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                showFailure(fragment, response, null, new PlanEnrollConfirmListener(fragment, response));
                return;
            }
            case 6: {
                BudgetMyBillFragment fragment = (BudgetMyBillFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                showFailure(fragment, response, new app.billing3.ClickDispatcher(fragment, response, 1),
                        new AccountActionListener(fragment, response));
                return;
            }
            case 7: {
                // The account was found (GET_DIRECT_DEBIT): the e-bill settings step opens with the
                // identity entered here, sent as AccountFormSubmitCallback sent it.
                DirectDebitStepOneFragment fragment = (DirectDebitStepOneFragment) target;
                ArrayList<AccountDetailsView> list = (ArrayList<AccountDetailsView>) o;
                fragment.dismissProgress();
                fragment.accountDetailsList.clear();
                fragment.accountDetailsList.addAll(list);
                // With no account found, the case stops after dismissing progress and nothing
                // opens.
                if (fragment.accountDetailsList.isEmpty()) {
                    return;
                }
                InputFieldBuilder dobField = fragment.dateOfBirthField;
                // The typed date is converted from the fragment's dateFormat into MM/dd/yyyy; a
                // missing field converts an empty string.
                String dob = DateUtils.INSTANCE.convertDate(dobField != null ? dobField.getUnmaskedText() : "",
                        fragment.dateFormat, "MM/dd/yyyy", false);
                // A checked rbABN gives type 2 (ABN); otherwise the type is 1 (date of birth).
                int type = ((SCMRadioButton) fragment.findCachedView(R.id.rbABN)).isChecked() ? 2 : 1;
                String abn = fragment.abnField != null ? fragment.abnField.getUnmaskedText() : "";
                String customerNumber = fragment.customerNumberField != null
                        ? fragment.customerNumberField.getUnmaskedText() : "";
                String postCode = fragment.postCodeField != null ? fragment.postCodeField.getUnmaskedText() : "";
                // Only one identity is sent: type 1 blanks the ABN and type 2 blanks the date, so
                // with rbABN checked and ABN 123 the next step gets type "2", dob "" and abn
                // "123".
                if (type == 1) {
                    abn = "";
                } else {
                    dob = "";
                }
                // Without a navigator nothing opens, but accountDetailsList already holds the new
                // accounts.
                ModuleNavigator navigator = fragment.getFragmentCommListener();
                if (navigator != null) {
                    // The type is sent as text, "1" or "2", alongside the other four form values.
                    navigator.openModule("E_BILL_STEP_2", EBillSettingsFragment.createArguments(customerNumber,
                            postCode, String.valueOf(type), dob, abn));
                }
                return;
            }
            case 8: {
                // The e-bill accounts: one summary row each, plus the direct-debit row for a user
                // who is not logged in (as on the auto-pay screen).
                EBillSettingsFragment fragment = (EBillSettingsFragment) target;
                ArrayList<AccountDetailsView> list = (ArrayList<AccountDetailsView>) o;
                fragment.dismissProgress();
                // eBillItems is replaced, not appended to, before the rows are built from it.
                fragment.eBillItems.clear();
                fragment.eBillItems.addAll(list);
                // The row list is raw because it mixes account rows with the direct-debit row.
                ArrayList rows = new ArrayList<>();
                for (AccountDetailsView item : fragment.eBillItems) {
                    rows.add(new EBillDetailAdapterDelegate.DetailModule.ModuleData(item,
                            fragment.getChildFragmentManager()));
                }
                // The login flag is read once, so the direct-debit row and its delegate below are
                // either both present or both absent.
                boolean loggedIn = PreferenceHelper.getBoolean2("com.pelnelio.scm.isLogin");
                if (!loggedIn) {
                    rows.add(new DirectDebitDelegate.DirectDebitModule.DirectDebitData(""));
                }
                RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(R.id.rcvDirectDebitDetails);
                // Without the recycler view, the rows are built and then dropped.
                if (recyclerView != null) {
                    ItemTypeRegistry registry = new ItemTypeRegistry<>();
                    // View type 15 renders the account rows; type 16, registered only for a
                    // logged-out user, renders the direct-debit row.
                    registry.addDelegate(15, new EBillDetailAdapterDelegate(fragment.itemSelectionListener));
                    if (!loggedIn) {
                        registry.addDelegate(16, new DirectDebitDelegate(false, fragment.directDebitCallback)); // the e-bill callback acts on false
                    }
                    recyclerView.setAdapter(new MessageThreadAdapter(rows, registry));
                }
                return;
            }
            case 10: {
                EnrollAutoPayStepOneFragment fragment = (EnrollAutoPayStepOneFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                showFailure(fragment, response, new RetryClickListener(fragment, response, 7),
                        new RefreshCallback(fragment, response));
                return;
            }
            case 11: {
                // The generated schedule (GENERATE_BILL_SCHEDULE) becomes the plan handed to the
                // review step, then the stepper moves on.
                PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) target;
                EntryHolder holder = (EntryHolder) o;
                fragment.dismissProgress();
                // The whole holder is kept as pendingRequest while only its first entry becomes
                // the plan; with three entries, entries.get(0) becomes the plan and all three stay
                // in pendingRequest.
                fragment.pendingRequest = holder;
                // planData is created on first need, so the plan can be set even when no earlier
                // data existed.
                if (fragment.planData == null) {
                    fragment.planData = new PlanResponse();
                }
                // A null holder, null entries or an empty list set the plan to null, and
                // onNextStep is still called when a listener exists.
                fragment.planData.plan = holder != null && holder.entries != null && !holder.entries.isEmpty()
                        ? holder.entries.get(0) : null;
                if (fragment.listener != null) {
                    fragment.listener.onNextStep();
                }
                return;
            }
            case 12: {
                // UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN succeeded.
                EnrollPaymentStepThreeFragment fragment = (EnrollPaymentStepThreeFragment) target;
                fragment.dismissProgress();
                // The delivered value is not read; only the progress and the success message
                // follow.
                fragment.showSuccessMessage();
                return;
            }
            case 13: {
                // The convenience fee: the form's cardName is the fee flag and cardNumber the fee
                // that updateAmounts adds to the payable amount.
                PayBillFragment fragment = (PayBillFragment) target;
                ConvenienceFee fee = (ConvenienceFee) o;
                fragment.dismissProgress();
                PaymentInfo billData = fragment.billData;
                // Without billData, the fee is dropped and the amounts stay as they were.
                if (billData != null) {
                    billData.contract = fee;
                    // updateAmounts runs after contract is set, so it reads the new fee.
                    fragment.updateAmounts();
                }
                return;
            }
            case 15: {
                BillPaymentFragment fragment = (BillPaymentFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                showFailure(fragment, response, new RetryClickListener(fragment, response, 10),
                        new RetryCallback(fragment, response));
                return;
            }
            case 16: {
                PreLoginPaymentsStepTwoFragment fragment = (PreLoginPaymentsStepTwoFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                showFailure(fragment, response, new RetryClickListener(fragment, response, 12),
                        new ResponseCallback(fragment, response));
                return;
            }
            case 17: {
                // Two screens name kind 17: the FAQ screen (its module list) and the scheduled
                // payments screen (its failed requests).
                if (target instanceof FaqFragment) {
                    FaqFragment fragment = (FaqFragment) target;
                    ArrayList<FaqModule> modules = (ArrayList<FaqModule>) o;
                    fragment.dismissProgress();
                    RecyclerView recyclerView = (RecyclerView) fragment.getCachedView(R.id.rcvFaqList);
                    // The adapter gets the inner width: a 1080-pixel list with 16 pixels of
                    // padding on each side leaves 1048.
                    int availableWidth = recyclerView.getWidth()
                            - (recyclerView.getPaddingStart() + recyclerView.getPaddingEnd());
                    HelpModuleAdapter adapter = new HelpModuleAdapter(recyclerView.getContext(), modules,
                            availableWidth);
                    // The listener gets the same modules list as the adapter, so a clicked
                    // position maps to the same module.
                    adapter.listener = new FaqModuleClickListener(modules, fragment);
                    recyclerView.setAdapter(adapter);
                    return;
                }
                BaseFragment fragment = (app.billing3.ScheduledPaymentsFragment) target;
                // With both callbacks null, only the 401 and generic-alert branches of showFailure
                // can run here.
                showFailure(fragment, (TransactionResponse) o, null, null);
                return;
            }
            case 18: {
                // Search results (SEARCH_FOOTPRINT) become the filtered locations shown by the
                // current map or list child.
                FootPrintFragment fragment = (FootPrintFragment) target;
                ArrayList<PlaceLocation> places = (ArrayList<PlaceLocation>) o;
                fragment.dismissProgress();
                // The response object keeps the delivered list itself, while filteredLocations is
                // refilled with its entries; a null result leaves the filter empty.
                fragment.filteredResponse.places = places;
                fragment.filteredLocations.clear();
                if (places != null) {
                    fragment.filteredLocations.addAll(places);
                }
                // showView is called with the current viewMode, so whichever of the map or the
                // list is active shows the new results.
                fragment.showView(fragment.viewMode);
                return;
            }
            case 19: {
                MfaStepOneFragment fragment = (MfaStepOneFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                showFailure(fragment, response, new RetryClickListener(fragment, response, 16),
                        new ServiceCallListener(fragment, response));
                return;
            }
            case 20: {
                // The account addresses (GET_ACCOUNT_ADDRESS_TAG, fetched after the code is
                // verified): the login goes on to its next screen.
                MfaStep2Fragment fragment = (MfaStep2Fragment) target;
                fragment.dismissProgress();
                // The value is not read; the emission only signals that the fetch finished.
                fragment.routeAfterLogin();
                return;
            }
            case 24: {
                AnnualGoalFragment fragment = (AnnualGoalFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                showFailure(fragment, response, null, new PageActionCallback(fragment, response));
                return;
            }
            case 25: {
                // The demand-response events of the selected tab (GETDRDATA).
                DrEventListFragment fragment = (DrEventListFragment) target;
                EnergySavingReport report = (EnergySavingReport) o;
                fragment.dismissProgress();
                // The report is stored even when it or its events are null; only showEvents is
                // skipped then.
                fragment.eventSummary = report;
                if (report != null && report.events != null) {
                    fragment.showEvents(report.events);
                }
                return;
            }
            case 26: {
                EfficiencyMyApplicationFragment fragment = (EfficiencyMyApplicationFragment) target;
                TransactionResponse response = (TransactionResponse) o;
                // These two constructors take the response before the fragment, the reverse of the
                // order in the other failure cases.
                showFailure(fragment, response, new RetryClickListener(response, fragment, 24),
                        new MyApplicationsRetryCallback(response, fragment));
                return;
            }
            // Kinds with no case, such as 4, 9, 14 or 21, do nothing.
            default:
                return;
        }
    }
}
