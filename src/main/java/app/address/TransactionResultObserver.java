/*
 * Reacts to two LiveData streams of MailingAddressFragment, chosen by the action value. Action 0
 * runs after the address is saved: it closes the progress dialog and shows the saved-successfully
 * alert. That alert's listener is an AddressClickListener with action 2, which opens the service
 * accounts module. Any other action receives a TransactionResponse and branches on its code. Codes
 * 102 and 103 show a Retry snackbar, 105 shows the no-connection dialog with AccountRetryCallback,
 * 401 shows the session-expired dialog, and any other code shows a failure screen.
 */
package app.address;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.billing3.ClickDispatcher;
import resources.ResourceStrings;
import app.network.TransactionResponse;
import app.util.SessionManager;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;

import java.util.ArrayList;

public final class TransactionResultObserver implements Observer {

    // Selects which observer handler runs.
    public final int action;
    public final MailingAddressFragment owner;

    public TransactionResultObserver(MailingAddressFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0: {
                MailingAddressFragment this$0 = owner;
                String transactionId = (String) value;

                int i = MailingAddressFragment.DEFAULT_INDEX;
                this$0.dismissDialog();
                String mlString = this$0.getMlString(R.string.MAILING_ADDRESS_SAVED_SUCCESSFULLY);
                // Unlike the snackbar path, this alert uses requireActivity, which throws
                // IllegalStateException if the fragment is detached.
                ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, mlString, this$0.requireActivity(), null, false, null, new AddressClickListener(this$0, 2), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                return;
            }
            default: {
                MailingAddressFragment this$0 = owner;
                TransactionResponse it = (TransactionResponse) value;
                int i2 = MailingAddressFragment.DEFAULT_INDEX;
                // The progress dialog is closed first, for every code.
                this$0.dismissDialog();
                int i3 = it.code;
                // Example: code 401 passes the first two checks and shows the session-expired
                // dialog, while code 102 goes straight to the snackbar.
                if (i3 != 102 && i3 != 103) {
                    if (i3 != 105) {
                        if (i3 != 401) {
                            String contants = ResourceStrings.getLabel(R.string.ML_Common_Done);
                            GlobalAccess.getAppContext().getString(R.string.scm_check);
                            // An empty review list is serialized into the bundle, so the failure
                            // screen gets no rows.
                            ArrayList<ReviewItem> items = new ArrayList<>();
                            String str = ResourceStrings.getLabel(R.string.scm_failure);
                            int color = this$0.requireContext().getColor(R.color.scm_failure_color);
                            String statusLabel = this$0.getMlString(R.string.ML_FAILURE);
                            String transactionMessage = it.transactionMessage;
                            Bundle bundle = new Bundle();
                            // Only the status colour, icon code, label, transactionMessage and
                            // Done label carry content. The id and note are empty strings, and all
                            // boolean flags set here are false.
                            bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                            bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", str);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                            bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                            bundle.putString("com.pelnelio.scm_ACTION_LABEL", contants);
                            bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                            bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                            bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                            bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                            bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(items));
                            // Displayed through the child fragment manager with a new
                            // FailureDialogListener.
                            AutoPaySuccessFragment.Companion.show(this$0.getChildFragmentManager(), bundle, new listener.FailureDialogListener(), null);
                            return;
                        }
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        FragmentActivity requiredActivity = this$0.requireActivity();
                        companion.showSessionExpired(requiredActivity);
                        return;
                    }
                    // AccountRetryCallback keeps the response and, on retry, passes its
                    // transactionId to handleApiResult.
                    this$0.showNoConnectionDialog(new AccountRetryCallback(this$0, it));
                    return;
                }
                FragmentActivity activity = this$0.getActivity();
                // A detached fragment shows no snackbar.
                if (activity == null) {
                    return;
                }
                String str2 = it.transactionMessage;
                // The Retry action is a ClickDispatcher with selector 28 that holds the same
                // response.
                SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, str2, -2, this$0.getMlString(R.string.ML_Retry), new ClickDispatcher(this$0, it, 28), null, null, 0, 224);
            }
        }
    }
}
