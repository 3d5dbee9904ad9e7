/*
 * Turns payment results from PayBillFragment into on-screen outcomes. The kind passed at
 * construction decides what each value is: kind 0 expects a Notice and opens the success screen,
 * and any other kind expects a TransactionResponse. A TransactionResponse is routed by status code
 * and then by action to one of these: a retry snackbar, a no-connection dialog, a session-expired
 * dialog, a duplicate-payment alert, a return to step one, or a failure screen. Both paths read
 * state from the host fragment (payableAmount, amountDue, billData, isVisible) and close the
 * shared PaymentConfirmationFragment.instance dialog.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.billing.Notice;
import app.billing.PaymentInfo;
import app.clicks2.CancelClickListener;
import app.clicks2.ClickDispatcher;
import ui2.RetryClickListener;
import app.network.TransactionResponse;
import app.observers.ActionClickListener;
import app.payment.PaymentCard;
import app.resources.ResourceUtilsKt;
import app.success.AutoPaySuccessFragment;
import app.success.PaymentConfirmationFragment;
import app.userdata.UserProfile;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;

/**
 * One class serves both observers; the branch is fixed by kind, so an observer must be attached
 * only to data of the matching type.
 */
public final class BillPaymentObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 casts the value to Notice, and every other value casts it
     * to TransactionResponse. A mismatched value ends in a ClassCastException.
     */
    public final int kind;
    /**
     * Host fragment whose fields, dialogs and child fragment manager both branches use.
     */
    public final PayBillFragment fragment;

    public BillPaymentObserver(PayBillFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // kind 0 shows the payment success screen; any other kind handles a transaction response
        switch (kind) {
            case 0:
                Notice it = (Notice) object;;
                PayBillFragment thisFragment = fragment;;
                int i = PayBillFragment.DEFAULT_INDEX;
                // Throws at once if the observer was built with a null fragment.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisFragment, "this$0");
                // The success screen is built only while the fragment is attached to a context.
                // The progress dialog is dismissed at the end either way.
                if (thisFragment.getContext() != null) {
                    String actionLabel = ResourceUtilsKt.getMlString(R.string.ML_Common_Done);
                    String iconStatus = GlobalAccess.getAppContext().getString(R.string.scm_check);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iconStatus, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                    ArrayList<ReviewItem> paidAmountList = new ArrayList();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                    // The review rows come from the notice through the fragment and are later sent
                    // to the screen as JSON under the ITEMS key.
                    paidAmountList = thisFragment.buildReviewItems(it);
                    // Builds the transaction line from the localized label, then "#: ", then the
                    // notice text; for a notice text of A12 it reads "<label>#: A12".
                    String transactionIdString = ResourceUtilsKt.getMlString(R.string.ML_Billing_Lbl_TransactionID) + "#: " + it.text;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionIdString, "transactionID");
                    String transactionStatusLabel = ResourceUtilsKt.getMlString(R.string.ML_Payment_Success);
                    String successMsg = ResourceUtilsKt.getMlString(R.string.ML_Payment_Successfull_Message);
                    double d = thisFragment.payableAmount;
                    // Fills the [amount] placeholder with payableAmount, formatted by
                    // formatDoubleDefault, before the email placeholder is filled on the result.
                    String text2 = StringsKt.replace(successMsg, "[amount]", UiUtilsKt.formatDoubleDefault(d, 0, 1), false);
                    // With no signed-in profile the email stays null, and nullToEmpty keeps the
                    // second replace from receiving null.
                    UserProfile obj = SessionManager.getUserAccount();
                    String emailOrMobile = null;
                    if (obj != null) {
                        emailOrMobile = obj.email;
                    }
                    String successMsgGlobal = StringsKt.replace(text2, "[emailaddress]", UiUtilsKt.nullToEmpty(emailOrMobile), false);
                    
                    // The enroll-auto-pay flag sent to the screen is the fragment's isVisible
                    // field as it stands.
                    boolean isEnrolledAutoPay = thisFragment.isVisible;
                    // Unlike the failure bundle, this one sets no status color, carries a real
                    // transaction ID and items, and turns the payment message on.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconStatus);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", transactionStatusLabel);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_ID", transactionIdString);
                    bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                    bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", successMsgGlobal);
                    bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
                    bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                    bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", isEnrolledAutoPay);
                    bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                    bundle.putBoolean("IS_PAYMENT_MSG_SHOW", true);                    
                    bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(paidAmountList));
                    // Closing the success screen goes through ReturnToPreviousCallback, and the
                    // host fragment is passed as the last argument.
                    AutoPaySuccessFragment.Companion.show(thisFragment.getChildFragmentManager(), bundle, new ReturnToPreviousCallback(thisFragment), thisFragment);
                }
                // ProgressDismisser runs on a fresh thread whether or not the success screen was
                // shown.
                new Thread(ProgressDismisser.INSTANCE).start();
                return;
            default:
                // Throws ClassCastException if a non-TransactionResponse reaches a non-zero kind.
                TransactionResponse transactionResponse = (TransactionResponse) object;
                PayBillFragment payBillFragment = fragment;
                int i2 = PayBillFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payBillFragment, "this$0");
                // Both progress indicators are cleared first, whatever status follows.
                DialogFragment box = PaymentConfirmationFragment.instance;
                if (box != null) {
                    box.dismiss();
                }
                payBillFragment.dismissDialog();
                // 102 and 103 offer a retry snackbar
                if (transactionResponse.statusCode != 102 && transactionResponse.statusCode != 103) {
                    // Status 105 opens the no-connection dialog; its retry sends the response
                    // title back through handleEvent.
                    if (transactionResponse.statusCode == 105) {
                        payBillFragment.showNoConnectionDialog(new app.click.DialogCallbacks.ConfirmCallback() { @Override public void onRetry() { payBillFragment.handleEvent(transactionResponse.title); } }); // ActionRetryCallback = resend the tagged request, as RetryClickListener 8
                    } else if (transactionResponse.statusCode == 401) {
                        // Status 401 shows the session-expired dialog; requireActivity throws if
                        // the fragment is no longer attached.
                        ScmAlertDialog.Companion companion2 = ScmAlertDialog.companion;
                        FragmentActivity requireActivity = payBillFragment.requireActivity();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        companion2.showSessionExpired(requireActivity);
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(transactionResponse.action, "MAKE_PAYMENT") && kotlin.jvm.internal.Intrinsics.areEqual(transactionResponse.transactionMessage, "Duplicate Payment")) {
                        // A duplicate MAKE_PAYMENT needs billData to be set; checkNotNull throws
                        // if it is null. The account's type then picks the click listener.
                        PaymentInfo paymentInfo = payBillFragment.billData;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(paymentInfo);
                        PaymentCard paymentCard = paymentInfo.account;
                        // A CARD account and any other or missing account show the same message
                        // and labels; they differ only in the listener passed to show2.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(paymentCard == null ? null : paymentCard.accountType, "CARD")) {
                            String duplicateError = ResourceUtilsKt.getMlString(R.string.ML_lbl_Errormsg_duplicate_Card);
                            Object[] copyOf = Arrays.copyOf(new Object[]{Double.valueOf(payBillFragment.amountDue)}, 1);
                            // Formats amountDue to two decimals in the default locale, so 1234.5
                            // becomes 1234.50, or 1234,50 under a comma-decimal locale, before it
                            // replaces {PaymentAmount}.
                            String format2 = String.format("%.2f", Arrays.copyOf(copyOf, copyOf.length));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                            duplicateError = StringsKt.replace(duplicateError, "{PaymentAmount}", format2, false);
                            ScmAlertDialog.Companion companion3 = ScmAlertDialog.companion;
                            String mlString = ResourceUtilsKt.getMlString(R.string.ML_Confirmation);
                            FragmentActivity requireActivity2 = payBillFragment.requireActivity();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                            app.filepicker.ClickDispatcher dialogClickListener = new app.filepicker.ClickDispatcher(payBillFragment, 16);
                            String continueRedirectUrl = ResourceUtilsKt.getMlString(R.string.ML_BillPayment_Button_Cancel);
                            ScmAlertDialog.Companion.show2(companion3, duplicateError, requireActivity2, mlString, false, ResourceUtilsKt.getMlString(R.string.ML_Continue), dialogClickListener, null, null, continueRedirectUrl, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
                        } else {
                            String duplicateError2 = ResourceUtilsKt.getMlString(R.string.ML_lbl_Errormsg_duplicate_Card);
                            Object[] copyOf2 = Arrays.copyOf(new Object[]{Double.valueOf(payBillFragment.amountDue)}, 1);
                            String format3 = String.format("%.2f", Arrays.copyOf(copyOf2, copyOf2.length));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format3, "format(format, *args)");
                            duplicateError2 = StringsKt.replace(duplicateError2, "{PaymentAmount}", format3, false);
                            ScmAlertDialog.Companion companion4 = ScmAlertDialog.companion;
                            String mlString2 = ResourceUtilsKt.getMlString(R.string.ML_Confirmation);
                            FragmentActivity requireActivity3 = payBillFragment.requireActivity();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                            CancelClickListener cancelClickListener = new CancelClickListener(payBillFragment, 19);
                            String previousUrl = ResourceUtilsKt.getMlString(R.string.ML_BillPayment_Button_Cancel);
                            ScmAlertDialog.Companion.show2(companion4, duplicateError2, requireActivity3, mlString2, false, ResourceUtilsKt.getMlString(R.string.ML_Continue), cancelClickListener, null, null, previousUrl, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
                        }
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(transactionResponse.action, "ONE_TIME_PAYMENT") && kotlin.jvm.internal.Intrinsics.areEqual(transactionResponse.transactionMessage, "Duplicate Payment")) {
                        // A duplicate ONE_TIME_PAYMENT follows the same steps as MAKE_PAYMENT and
                        // needs billData set; only the listeners differ.
                        PaymentInfo paymentInfo2 = payBillFragment.billData;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(paymentInfo2);
                        PaymentCard paymentCard2 = paymentInfo2.account;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(paymentCard2 == null ? null : paymentCard2.accountType, "CARD")) {
                            String duplicateError3 = ResourceUtilsKt.getMlString(R.string.ML_lbl_Errormsg_duplicate_Card);
                            Object[] copyOf3 = Arrays.copyOf(new Object[]{Double.valueOf(payBillFragment.amountDue)}, 1);
                            String format4 = String.format("%.2f", Arrays.copyOf(copyOf3, copyOf3.length));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format4, "format(format, *args)");
                            duplicateError3 = StringsKt.replace(duplicateError3, "{PaymentAmount}", format4, false);
                            ScmAlertDialog.Companion companion5 = ScmAlertDialog.companion;
                            String mlString3 = ResourceUtilsKt.getMlString(R.string.ML_Confirmation);
                            FragmentActivity requireActivity4 = payBillFragment.requireActivity();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                            ClickDispatcher clickDispatcher2 = new ClickDispatcher(payBillFragment, 24);
                            String mlString4 = ResourceUtilsKt.getMlString(R.string.ML_BillPayment_Button_Cancel);
                            ScmAlertDialog.Companion.show2(companion5, duplicateError3, requireActivity4, mlString3, false, ResourceUtilsKt.getMlString(R.string.ML_Continue), clickDispatcher2, null, null, mlString4, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
                        } else {
                            String duplicateError4 = ResourceUtilsKt.getMlString(R.string.ML_lbl_Errormsg_duplicate_Card);
                            Object[] copyOf4 = Arrays.copyOf(new Object[]{Double.valueOf(payBillFragment.amountDue)}, 1);
                            String format5 = String.format("%.2f", Arrays.copyOf(copyOf4, copyOf4.length));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format5, "format(format, *args)");
                            duplicateError4 = StringsKt.replace(duplicateError4, "{PaymentAmount}", format5, false);
                            ScmAlertDialog.Companion companion6 = ScmAlertDialog.companion;
                            String mlString5 = ResourceUtilsKt.getMlString(R.string.ML_Confirmation);
                            FragmentActivity requireActivity5 = payBillFragment.requireActivity();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
                            ActionClickListener actionClickListener = new ActionClickListener(payBillFragment, 21);
                            String p1Url = ResourceUtilsKt.getMlString(R.string.ML_BillPayment_Button_Cancel);
                            ScmAlertDialog.Companion.show2(companion6, duplicateError4, requireActivity5, mlString5, false, ResourceUtilsKt.getMlString(R.string.ML_Continue), actionClickListener, null, null, p1Url, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
                        }
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(transactionResponse.action, "GET_AUTOPAY")) {
                        // A GET_AUTOPAY response with no earlier match sends the fragment back to
                        // its first step.
                        payBillFragment.showStepOne();
                    } else {
                        // Any other response opens the failure screen. It uses the failure color
                        // and icon, an empty transaction ID, an empty item list and the payment
                        // message turned off.
                        String actionLabel2 = ResourceUtilsKt.getMlString(R.string.ML_Common_Done);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check),
                                "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                        ArrayList<ReviewItem> paidAmountList2 = new ArrayList<>();
                        String iconStatus2 = ResourceUtilsKt.getMlString(R.string.scm_failure);
                        int statusColor2 = payBillFragment.requireContext().getColor(R.color.scm_failure_color);
                        String transactionStatusLabel2 = payBillFragment.getMlString(R.string.ML_FAILURE);
                        String transactionMessage2 = transactionResponse.transactionMessage;
                        // The server message shown on the failure screen must be non-null; a null
                        // message throws here.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionMessage2, "transactionMessage");
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("com.pelnelio.scm_STATUS_COLOR", statusColor2);
                        bundle2.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconStatus2);
                        bundle2.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", transactionStatusLabel2);
                        bundle2.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                        bundle2.putBoolean("TO_SHOW_REQUEST_ID", false);
                        bundle2.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage2);
                        bundle2.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel2);
                        bundle2.putString("com.pelnelio.scm_KEY_NOTE", "");
                        bundle2.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                        bundle2.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                        bundle2.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                        bundle2.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(paidAmountList2));
                        // Closing this failure screen uses PaymentFailureFinishCallback and passes no
                        // fragment, unlike the success path.
                        AutoPaySuccessFragment.Companion.show(payBillFragment.getChildFragmentManager(), bundle2, new PaymentFailureFinishCallback(payBillFragment), null);
                    }
                } else {
                    // Statuses 102 and 103 show the server message in a snackbar only while an
                    // activity is present. Its retry button gets RetryClickListener with this
                    // response.
                    FragmentActivity activity = payBillFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity, transactionResponse.transactionMessage, -2, payBillFragment.getMlString(R.string.ML_Retry), new RetryClickListener(payBillFragment, transactionResponse, 8), null, null, 0, 224);
                    }
                }
                return;
        }
    }
}
