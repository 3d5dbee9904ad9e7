/*
 * Reacts to two LiveData streams of ServiceAccountDetailFragment, chosen by the action value.
 * Action 0 closes the progress dialog and shows an error text in a plain alert. Any other action
 * receives a TransactionResponse and dispatches on its code. Codes 102 and 103 give a Retry
 * snackbar, 105 gives the no-connection dialog with an ActionResultListener, 401 gives the
 * session-expired dialog, and every other code gives a failure screen. The progress dialog is
 * closed before any of these.
 */
package app.address;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.messages.MessageActionClickListener;
import resources.ResourceStrings;
import app.network.TransactionResponse;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;

import java.util.ArrayList;

public final class SubmitResultObserver implements Observer {

    // Selects which observer handler runs.
    public final int action;
    public final ServiceAccountDetailFragment owner;

    public SubmitResultObserver(ServiceAccountDetailFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0: {
                ServiceAccountDetailFragment this$0 = owner;
                String message = (String) value;

                int i = ServiceAccountDetailFragment.INIT_MARKER;
                this$0.dismissDialog();
                FragmentActivity mActivity = this$0.getActivity();
                // getActivity is null once the fragment is detached; the error is then dropped.
                if (mActivity != null) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    ScmAlertDialog.Companion.show$default(companion, message, mActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
                return;
            }
            default: {
                ServiceAccountDetailFragment this$0 = owner;
                TransactionResponse it = (TransactionResponse) value;

                int i2 = ServiceAccountDetailFragment.INIT_MARKER;
                this$0.dismissDialog();

                int i3 = it.code;
                // Example: code 500 passes all three checks and opens the failure screen, while
                // code 103 skips to the snackbar further down.
                if (i3 != 102 && i3 != 103) {
                    if (i3 != 105) {
                        if (i3 != 401) {
                            String contants = ResourceStrings.getLabel(R.string.ML_Common_Done);
                            GlobalAccess.getAppContext().getString(R.string.scm_check);
                            // The review list stays empty, so the failure screen receives no
                            // review rows; it is still serialized into the bundle.
                            ArrayList<ReviewItem> items = new ArrayList<>();
                            String str = ResourceStrings.getLabel(R.string.scm_failure);
                            int color = this$0.requireContext().getColor(R.color.scm_failure_color);
                            String statusLabel = this$0.getMlString(R.string.ML_FAILURE);
                            String transactionMessage = it.transactionMessage;
                            // The bundle passes the failure colour, icon code and status label,
                            // the response's transactionMessage and a Done action label. The
                            // transaction id and note are empty strings, and every boolean flag
                            // set here is false.
                            Bundle bundle = new Bundle();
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
                            // Shown on the child fragment manager with a fresh
                            // FailureDialogListener.
                            AutoPaySuccessFragment.Companion.show(this$0.getChildFragmentManager(), bundle, new listener.FailureDialogListener(), null);
                            return;
                        }
                        ScmAlertDialog.Companion companion2 = ScmAlertDialog.Companion;
                        FragmentActivity requiredActivity = this$0.requireActivity();
                        companion2.showSessionExpired(requiredActivity);
                        return;
                    }
                    // The ActionResultListener holds this response for the retry.
                    this$0.showNoConnectionDialog(new ActionResultListener(this$0, it));
                    return;
                }
                FragmentActivity activity = this$0.getActivity();
                // The snackbar needs an attached activity; without one nothing is shown.
                if (activity == null) {
                    return;
                }
                String str2 = it.transactionMessage;
                // The snackbar text is the response's transactionMessage. Its Retry action is a
                // MessageActionClickListener with selector 9 that holds the same response.
                SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, str2, -2, this$0.getMlString(R.string.ML_Retry), new MessageActionClickListener(this$0, it, 9), null, null, 0, 224);
            }
        }
    }
}
