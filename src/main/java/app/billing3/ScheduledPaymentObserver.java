/*
 * Handles PayBillFragment's payment results. Type 0 turns a completed payment Notice into a
 * success screen. Any other type treats the payload as a list and uses its emptiness to set
 * enrollAutoPay, then fetches account status. The success wording depends on isRecurring:
 * recurring payments use the scheduled template with [Amount] and [Email] placeholders, and others
 * use the success template with [amount] and [emailaddress]. Both branches fill the same Bundle
 * keys, differing only in message and status label. Both pass the fragment's enrollAutoPay flag to
 * the success screen.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.billing.Notice;
import resources.ResourceStrings;
import app.success.AutoPaySuccessFragment;
import app.userdata.UserProfile;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import java.util.ArrayList;

public final class ScheduledPaymentObserver implements Observer {
    /**
     * 0 expects a Notice and any other value an ArrayList. A mismatched payload throws
     * ClassCastException on the cast.
     */
    public final int type;
    public final PayBillFragment fragment;

    public ScheduledPaymentObserver(PayBillFragment payBillFragment, int type) {
        this.type = type;
        this.fragment = payBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                PayBillFragment payBillFragment = this.fragment;
                Notice payBillResponse = (Notice) obj;
                new Bundle();
                // With no context, for example when detached, no success screen is shown, but the
                // progress dismissal below still runs.
                if (payBillFragment.getContext() != null) {
                    Bundle bundle;
                    if (payBillFragment.isRecurring) {
                        // Placeholders are matched case-sensitively (ignoreCase is false), so the
                        // recurring template must contain [Amount] and [Email] exactly as written.
                        String str = StringsKt.replace(ResourceStrings.getString(R.string.ML_Payment_Scheduled_Message), "[Amount]", UiUtilsKt.formatDoubleDefault(payBillFragment.payableAmount, 0, 1), false);
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        UserProfile userProfile = SessionManager.getUserProfile();
                        // A missing profile or email becomes an empty string through nullToEmpty,
                        // so the message never shows null.
                        String message = StringsKt.replace(str, "[Email]", UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.email : null), false);
                        String doneText = ResourceStrings.getString(R.string.ML_Common_Done);
                        String okIcon = GlobalAccess.getAppContext().getString(R.string.scm_check);
                        new ArrayList<>();
                        ArrayList<ReviewItem> reviewList = payBillFragment.buildReviewItems(payBillResponse);
                        // Builds the localized label, then "#: ", then the Notice text. For
                        // example, the label "Transaction ID" with text "A1" gives "Transaction
                        // ID#: A1".
                        String transactionID = ResourceStrings.getString(R.string.ML_Billing_Lbl_TransactionID) + "#: " + payBillResponse.text;
                        String showSuccess = ResourceStrings.getString(R.string.ML_Payment_Scheduled);
                        boolean enrollAutoPay = payBillFragment.enrollAutoPay;
                        bundle = new Bundle();
                        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", okIcon);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", showSuccess);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", transactionID);
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneText);
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", enrollAutoPay);
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", true);
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(reviewList));
                    } else {
                        // The one-time success template uses lowercase [amount] and [emailaddress]
                        // placeholders, unlike the recurring branch.
                        String amountMessage = StringsKt.replace(ResourceStrings.getString(R.string.ML_Payment_Successfull_Message), "[amount]", UiUtilsKt.formatDoubleDefault(payBillFragment.payableAmount, 0, 1), false);
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        UserProfile userProfile = SessionManager.getUserProfile();
                        String messageEmailAddress = StringsKt.replace(amountMessage, "[emailaddress]", UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.email : null), false);
                        String doneText = ResourceStrings.getString(R.string.ML_Common_Done);
                        String okIcon = GlobalAccess.getAppContext().getString(R.string.scm_check);
                        new ArrayList<>();
                        ArrayList<ReviewItem> reviewList = payBillFragment.buildReviewItems(payBillResponse);
                        String transactionID = ResourceStrings.getString(R.string.ML_Billing_Lbl_TransactionID) + "#: " + payBillResponse.text;
                        String showSuccess = ResourceStrings.getString(R.string.ML_Payment_Success);
                        boolean enrollAutoPay = payBillFragment.enrollAutoPay;
                        bundle = new Bundle();
                        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", okIcon);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", showSuccess);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", transactionID);
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", messageEmailAddress);
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneText);
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", enrollAutoPay);
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", true);
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(reviewList));
                    }
                    AutoPaySuccessFragment.Companion.show(payBillFragment.getChildFragmentManager(), bundle, new FinishActivityCallback(payBillFragment), payBillFragment);
                }
                // A new background thread runs ProgressDismisser on every type-0 delivery, whether
                // or not a success screen was shown.
                new Thread(ProgressDismisser.INSTANCE).start();
                return;
            }
            default: {
                PayBillFragment payBillFragment = this.fragment;
                ArrayList list = (ArrayList) obj;
                payBillFragment.dismissDialog();
                // An empty list means enrollAutoPay is true; for example, 0 items gives true and 2
                // items give false. Type 0 passes this flag as KEY_ENROLL_AUTO_PAY.
                payBillFragment.enrollAutoPay = list.size() == 0;
                // Account status is fetched only after the flag has been set.
                payBillFragment.fetchAccountStatus();
                return;
            }
        }
    }
}
