/*
 * Lists the session account's payment methods and routes user actions on them.
 * PaymentMethodViewModel does the loading and updating, and observeViewModel attaches the
 * observers that carry its results back. loadPaymentMethods runs on each resume and after
 * NewPaymentMethodActivity returns OK for request 1002. Adapter callbacks store the chosen
 * PaymentCard in selectedPaymentMethod, which makeDefault and confirmRemove read later.
 * initViewModel must assign paymentViewModel before any method that uses it, or those methods
 * throw.
 */
package app.payment.carddetail;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.AccountInfo;
import app.outage3.ChangeDispatcher;
import app.payment.PaymentCard;
import app.savings.ResultObserver;
import app.util.ScmAlertDialog;
import app.viewmodel.BaseViewModel;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import com.pelnelio.ugi.R;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import payment2.PaymentMethodViewModel;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import ui.payment.PaymentListAdapter;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ManagePaymentMethodFragment extends BaseFragment implements PaymentListAdapter.PaymentListener, CardTypeSheet.Listener {
    public static final int defaultIndex = 0;
    public PaymentMethodViewModel paymentViewModel;
    public boolean busy;
    public boolean refreshing;
    public boolean pendingDelete;
    /**
     * Built in onViewCreated from the bottom-sheet card. It is null until then, or if that card is
     * absent, and every use here checks for null first.
     */
    public CardTypeSheet bottomSheet;
    /**
     * Set by onPaymentSelected before any dialog opens; makeDefault and confirmRemove act on it.
     */
    public PaymentCard selectedPaymentMethod;
    /**
     * Maps a view id to its found view for onViewCreated. clearViews empties it when the view is
     * destroyed, so views from a dead hierarchy are not reused.
     */
    public Map<Integer, View> viewCache54;
    public RecyclerView paymentMethodList;
    public PaymentCard pendingDialog;
    public int selectedIndex;
    /**
     * Passed as the fourth account argument to getPaymentMethods; it starts empty.
     */
    public String accountNumber;

    public ManagePaymentMethodFragment() {
        super();
        this.viewCache54 = new LinkedHashMap();
        this.pendingDialog = new PaymentCard();
        this.selectedIndex = -1;
        this.accountNumber = "";
    }

    /**
     * Entry point for row actions from PaymentListAdapter. The option string picks the action, and
     * an unknown option only records the selection.
     */
    @Override
    public void onPaymentSelected(PaymentCard paymentCard, String str) {
        Intrinsics.checkNotNullParameter(paymentCard, "paymentMethod");
        Intrinsics.checkNotNullParameter(str, "option");
        this.selectedPaymentMethod = paymentCard;
        GlobalAccess globalAccess = GlobalAccess.instance;
        // Throws if the application's GlobalAccess instance is not set yet; logging is gated on
        // its flag.
        Intrinsics.checkNotNull(globalAccess);
        if (globalAccess.loggingEnabled) {
            Log.e("ManagePaymentMethodFragment", "onPayment selected");
        }
        switch (str) {
            case "PAYMENT_CARD_CLICK":
                NewPaymentMethodActivity.Launcher launcher = NewPaymentMethodActivity.Companion;
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Request code 1002 is the one onActivityResult checks, so a successful edit
                // reloads the list.
                startActivityForResult(launcher.createIntent(requireContext, launcher.createArguments(paymentCard)), 1002);
                return;
            case "PAYMENT_DELETE":
                // A card flagged isDeleted cannot be removed from here. The user gets an
                // explanatory alert that embeds its account number, and confirmRemove is not
                // called.
                if (paymentCard.isDeleted) {
                    ScmAlertDialog.Companion alertDialog = ScmAlertDialog.companion;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("You are enrolled for auto payments with bank account ");
                    sb2.append(paymentCard.accountNumber);
                    sb2.append(". To remove this bank account, please select an alternate AutoPay payment method or unenroll from AutoPay.<br> ");
                    sb2.append(ResourceStrings.getString(R.string.ML_PaymetMD_Delete_Messege));
                    String message = sb2.toString();
                    FragmentActivity requireActivity = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    ScmAlertDialog.Companion.show$default(alertDialog, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                }
                confirmRemove();
                return;
            case "PAYMENT_EDIT":
                // Flagged cards get an alert instead of opening the editor; unflagged ones open
                // the editor with the same request code as a row click.
                if (paymentCard.isDeleted) {
                    ScmAlertDialog.Companion alertDialog2 = ScmAlertDialog.companion;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("");
                    sb3.append(ResourceStrings.getString(R.string.ML_EnrolledCardEdit));
                    String message2 = sb3.toString();
                    FragmentActivity requireActivity2 = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                    ScmAlertDialog.Companion.show$default(alertDialog2, message2, requireActivity2, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                }
                NewPaymentMethodActivity.Launcher launcher2 = NewPaymentMethodActivity.Companion;
                Context requireContext2 = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                startActivityForResult(launcher2.createIntent(requireContext2, launcher2.createArguments(paymentCard)), 1002);
                return;
            case "PAYMENT_DEFAULT":
                // Make-default only asks for confirmation here. The positive button hands control
                // to ActionClickListener with kind 1, and nothing changes until it is pressed.
                String str2 = ResourceStrings.getString(R.string.ML_SET_DEFAULT_PAYMENT_METHOD);
                ScmAlertDialog.Companion alertDialog3 = ScmAlertDialog.companion;
                String mlString = getMlString(R.string.ML_Make_Default);
                String mlString2 = getMlString(R.string.ML_Make_Default);
                String mlString3 = getMlString(R.string.ML_OTP_Btn_Cancel);
                ActionClickListener actionClickListener = new ActionClickListener(this, 1);
                FragmentActivity requireActivity3 = requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                // ML_Make_Default supplies both the title and the confirm label; the cancel label
                // only closes the dialog.
                ScmAlertDialog.Companion.show$default(alertDialog3, str2, requireActivity3, mlString, false, mlString2, actionClickListener, null, null, mlString3, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
                return;
            default:
                return;
        }
    }

    /**
     * Sends the stored selection to updatePaymentMethod after dismissing any progress indicator.
     * It throws if no payment method was selected or if the view model is unset.
     */
    public final void makeDefault() {
        dismissProgress();
        PaymentMethodViewModel payViewModel = paymentViewModel;
        if (payViewModel != null) {
            PaymentCard paymentCard = this.selectedPaymentMethod;
            Intrinsics.checkNotNull(paymentCard);
            payViewModel.updatePaymentMethod(paymentCard);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
        throw null;
    }

    /**
     * Requests the list for the logged-in account. If the session holds no AccountInfo, nothing is
     * requested and no error is shown.
     */
    public final void loadPaymentMethods() {
        dismissProgress();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            PaymentMethodViewModel payViewModel = paymentViewModel;
            if (payViewModel != null) {
                // Takes the user id, utility account number and account number from the session,
                // plus this fragment's accountNumber.
                payViewModel.getPaymentMethods(accountInfo.getUserId(), accountInfo.getUtilityAccountNumberValue(), accountInfo.getAccountNumber(), this.accountNumber, false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                throw null;
            }
        }
    }

    /**
     * Builds the removal prompt from selectedPaymentMethod. A holderName of "1" selects card
     * wording filled with cardNumber; any other value selects bank account wording filled with
     * accountNumber. Only the exact, case-sensitive text "PAYMENT METHOD" is replaced. With no
     * selection, "null" is inserted and the bank wording is used.
     */
    public final void confirmRemove() {
        PaymentCard paymentCard = this.selectedPaymentMethod;
        String replace;
        if (Intrinsics.areEqual(paymentCard != null ? paymentCard.holderName : null, "1")) {
            String string = getMlString(R.string.ML_Remove_Pay_Card);
            PaymentCard paymentCard2 = this.selectedPaymentMethod;
            replace = StringsKt.replace(string, "PAYMENT METHOD", String.valueOf(paymentCard2 != null ? paymentCard2.cardNumber : null), false);
        } else {
            String string2 = getMlString(R.string.ML_Remove_Pay_Bank_Account);
            PaymentCard paymentCard3 = this.selectedPaymentMethod;
            replace = StringsKt.replace(string2, "PAYMENT METHOD", String.valueOf(paymentCard3 != null ? paymentCard3.accountNumber : null), false);
        }
        ScmAlertDialog.Companion alertDialog = ScmAlertDialog.companion;
        // The <br> tags separate the prompt from the shared delete notice appended after it.
        String sb2 = new StringBuilder(replace).append("<br><br>").append(ResourceStrings.getString(R.string.ML_PaymetMD_Delete_Messege)).toString();
        String mlString = getMlString(R.string.ML_Remove_Payment);
        FragmentActivity requireActivity = requireActivity();
        String mlString2 = getMlString(R.string.ML_Billing_lbl_Remove);
        String mlString3 = getMlString(R.string.ML_Common_PopUP_Close);
        // Removal proceeds only from the remove button, through RemoveAutopayClickListener with
        // kind 0; the close button just dismisses.
        RemoveAutopayClickListener removeAutopayClickListener = new RemoveAutopayClickListener(this, 0);
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ScmAlertDialog.Companion.show$default(alertDialog, sb2, requireActivity, mlString, false, mlString2, removeAutopayClickListener, null, null, mlString3, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
    }

    /**
     * Called when the bottom sheet's credit-card choice is made. It opens the editor for a new
     * entry with PAYMENT_TYPE 0, and onBankAccountSelected sends the same bundle with 1.
     */
    @Override
    public void onCreditCardSelected() {
        NewPaymentMethodActivity.Launcher launcher = NewPaymentMethodActivity.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Bundle bundle = new Bundle();
        bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 1);
        bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
        bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", 0);
        // Uses the same request code 1002, so saving a new method also reloads the list.
        startActivityForResult(launcher.createIntent(requireContext, bundle), 1002);
    }

    /**
     * Reads countryCode as a two-digit expiry year and zipCode as its month. It shows a warning
     * when that month has arrived or passed, and nothing is removed here.
     */
    @Override
    public void onPaymentRemoved(PaymentCard paymentCard) {
        // Calendar field 1 is YEAR and field 2 is MONTH, which is zero-based, hence the +1. The
        // year is cut to two digits with % 100.
        int year = Calendar.getInstance().get(1) % 100;
        int month = Calendar.getInstance().get(2) + 1;
        // Cards past or in their expiry month get a warning.
        if (year > Integer.parseInt(paymentCard.countryCode) || year == Integer.parseInt(paymentCard.countryCode) && month >= Integer.parseInt(paymentCard.zipCode)) {
            // Example with year 25 and month 3: countryCode "25" with zipCode "3" or lower, or any
            // countryCode below 25, gets the alert, while "25" with "4" does not. Non-numeric
            // values throw NumberFormatException. isExpired picks between the expired and expiring
            // texts.
            String message = paymentCard.isExpired() ? ResourceStrings.getString(R.string.ML_PaymentInfo_ExpiredCardMsg) : ResourceStrings.getString(R.string.ML_PaymentInfo_ExpiryCardMsg);
            ScmAlertDialog.Companion alertDialog = ScmAlertDialog.companion;
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            ScmAlertDialog.Companion.show$default(alertDialog, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
        }
    }

    @Override
    public void onBankAccountSelected() {
        NewPaymentMethodActivity.Launcher launcher = NewPaymentMethodActivity.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Bundle bundle = new Bundle();
        bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 1);
        bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
        bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", 1);
        startActivityForResult(launcher.createIntent(requireContext, bundle), 1002);
    }

    /**
     * Registers six observers, each scoped to this fragment's lifecycle. Every step re-reads
     * paymentViewModel and throws if it is unset, so initViewModel must run first.
     */
    @Override
    public void observeViewModel() {
        PaymentMethodViewModel payViewModel = paymentViewModel;
        if (payViewModel != null) {
            payViewModel.authToken.observe(this, new PaymentMethodChangeObserver(this, 0));
            PaymentMethodViewModel paymentViewModel2 = this.paymentViewModel;
            if (paymentViewModel2 != null) {
                paymentViewModel2.paymentMethods.observe(this, new PaymentListObserver(this, 0));
                PaymentMethodViewModel paymentViewModel3 = this.paymentViewModel;
                if (paymentViewModel3 != null) {
                    paymentViewModel3.defaultCardResult.observe(this, new ChangeDispatcher(this, 3));
                    PaymentMethodViewModel paymentViewModel4 = this.paymentViewModel;
                    if (paymentViewModel4 != null) {
                        paymentViewModel4.updatePaymentResult.observe(this, new ResultObserver(this, 20));
                        PaymentMethodViewModel paymentViewModel5 = this.paymentViewModel;
                        if (paymentViewModel5 != null) {
                            paymentViewModel5.autopayList.observe(this, new PaymentMethodChangeObserver(this, 1));
                            // messages is reached through the BaseViewModel type, since
                            // PaymentMethodViewModel inherits it.
                            BaseViewModel paymentViewModel6 = this.paymentViewModel;
                            if (paymentViewModel6 != null) {
                                paymentViewModel6.messages.observe(this, new PaymentListObserver(this, 1));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
            throw null;
        }
    }

    /**
     * -1 is Activity.RESULT_OK. A cancelled editor or any other request code leaves the list as it
     * is.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && i == 1002) {
            loadPaymentMethods();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Passing false leaves attaching the view to the fragment framework; the container only
        // supplies layout parameters.
        return layoutInflater.inflate(R.layout.fragment_manage_payment_method, viewGroup, false);
    }

    /**
     * Emptying the cache here keeps views of the destroyed hierarchy from being returned once the
     * view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        CardTypeSheet cardTypeSheet = this.bottomSheet;
        if (cardTypeSheet != null) {
            // A sheet left open is hidden before the list reloads, for example on return from the
            // editor.
            cardTypeSheet.hideSheet();
        }
        // The list reloads on every resume, so changes made elsewhere appear when the screen
        // returns.
        this.loadPaymentMethods();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Any sheet from an earlier view is hidden before a new one replaces it below.
        CardTypeSheet cardTypeSheet = this.bottomSheet;
        if (cardTypeSheet != null) {
            cardTypeSheet.hideSheet();
        }
        // Looks up the bottom sheet card, caching it once found.
        Map<Integer, View> viewCache54 = this.viewCache54;
        Integer valueOf = Integer.valueOf(R.id.llChoosePayMethodBottomSheet);
        View view2 = viewCache54.get(valueOf);
        View view3 = view2;
        // On a cache miss the card is looked up in the fragment's root view. A missing root or
        // card leaves view3 null, and no new sheet is built.
        if (view2 == null) {
            View view4 = this.getView();
            if (view4 != null) {
                View view5 = view4.findViewById(R.id.llChoosePayMethodBottomSheet);
                if (view5 != null) {
                    this.viewCache54.put(valueOf, view5);
                    view3 = view5;
                }
            } else {
                view3 = null;
            }
        }
        CardView cardView = (CardView) view3;
        if (cardView != null) {
            // Replaces the earlier sheet each time the card is found.
            this.bottomSheet = new CardTypeSheet(cardView, 0, null, 6);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        // The list is found on the passed view directly, not through the cache, and only its
        // layout manager is set here.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcvPaymentMethod);
        this.paymentMethodList = recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Only the title is supplied; the remaining toolbar options keep their defaults.
     */
    @Override
    public ToolbarConfig getToolbarConfig() {
        String string = ResourceStrings.getString(R.string.ML_MYACCOUNT_Lbl_PaymentMode);
        return BaseFragment.buildToolbar$default(this, string, null, null, false, 14, null);
    }

    /** getMlString under the name app.login.ClickDispatcher (case 17) calls it by. */
    public final String mlString(int resId) {
        return getMlString(resId);
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider scoped to this fragment returns the same instance for the fragment's
        // lifetime, including across configuration changes.
        this.paymentViewModel = new ViewModelProvider(this).get(PaymentMethodViewModel.class);
    }

    @Override
    public void clearViews() {
        this.viewCache54.clear();
    }

}
