/*
 * Handles two results on the profile screen, chosen by kind, after closing the progress dialog.
 * Kind 0 passes a string result, with the fragment's pending email and type, to the user ID update
 * handler. Any other kind takes a transaction response and picks the reaction from its code. The
 * reaction is a retry snackbar, the no-connection dialog, the session-expired alert or a status
 * screen reporting failure.
 */
package app.account3;

import android.os.Bundle;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;

import app.util.SnackbarHelper;

import app.network.TransactionResponse;

import app.success.AutoPaySuccessFragment;

import app.util.ScmAlertDialog;

import app.filepicker.ActionClickListener;

import app.ui.delegate.AdapterDelegate;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Observer;

public final class ResultObserver implements Observer {

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                MyProfileFragment fragment0 = this.fragment;
                String value = (String) obj;
                int request0 = MyProfileFragment.DEFAULT_REQUEST;
                fragment0.dismissDialog();
                // pendingEmail and pendingType are read from the fragment when the result arrives,
                // so they must already be set by then.
                fragment0.handleUserIdUpdate(value, fragment0.pendingEmail, fragment0.pendingType);
                break;
            default:
                MyProfileFragment fragment1 = this.fragment;
                TransactionResponse response = (TransactionResponse) obj;
                int request1 = MyProfileFragment.DEFAULT_REQUEST;
                fragment1.dismissDialog();
                // Codes 102 and 103 show a snackbar with the response message and a Retry action
                // that gets the fragment and the response; 105 offers a reload through
                // ReloadCallback; 401 ends the session.
                int code = response.code;
                if (code == 102 || code == 103) {
                    FragmentActivity activity = fragment1.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity, response.message, -2, fragment1.getMlString(R.string.ML_Retry), new ActionClickListener(fragment1, response, 21), null, null, 0, 224);
                    }
                } else if (code == 105) {
                    fragment1.showNoConnectionDialog(new ReloadCallback(fragment1, response));
                } else if (code == 401) {
                    ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                    // requireActivity throws if the fragment is detached when the result arrives.
                    FragmentActivity activity = fragment1.requireActivity();
                    alertCompanion.showSessionExpired(activity);
                } else {
                    // This empty bundle is replaced in both branches below.
                    Bundle bundle = new Bundle();
                    // The logout variant is chosen only when the title is SET_PHONE_EMAIL_TAG or
                    // SET_USERNAME_TAG, status is -1 and errorCode is 0. Example: title
                    // SET_USERNAME_TAG, status -1 and errorCode 0 give the logout bundle, while
                    // the same values with errorCode 5 give the plain failure bundle.
                    if ((!"SET_PHONE_EMAIL_TAG".equals(response.title) && !"SET_USERNAME_TAG".equals(response.title)) || response.status != -1 || response.errorCode != 0) {
                        String actionLabel = ResourceStrings.getString(R.string.ML_Common_Done);
                        GlobalAccess.getAppContext().getString(R.string.scm_check);
                        // The item list stays empty, so the screen receives an empty list
                        // serialized by toJson.
                        ArrayList<ReviewItem> reviewItems = new ArrayList<>();
                        String statusIconCode = ResourceStrings.getString(R.string.scm_failure);
                        int statusColor = fragment1.requireContext().getColor(R.color.scm_failure_color);
                        String statusLabel = fragment1.getMlString(R.string.ML_FAILURE);
                        String transactionMessage = response.message;
                        // Both bundles show the failure icon, color and label with the response
                        // message and an empty transaction id.
                        Bundle failureBundle = new Bundle();
                        failureBundle.putInt("com.pelnelio.scm_STATUS_COLOR", statusColor);
                        failureBundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
                        failureBundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                        failureBundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                        failureBundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                        failureBundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                        failureBundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
                        failureBundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                        failureBundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                        failureBundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                        failureBundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                        failureBundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(reviewItems));
                        bundle = failureBundle;
                    } else {
                        String actionLabel = ResourceStrings.getString(R.string.ML_Common_Done);
                        GlobalAccess.getAppContext().getString(R.string.scm_check);
                        ArrayList<ReviewItem> reviewItems = new ArrayList<>();
                        String statusIconCode = ResourceStrings.getString(R.string.scm_failure);
                        int statusColor = fragment1.requireContext().getColor(R.color.scm_failure_color);
                        String statusLabel = fragment1.getMlString(R.string.ML_FAILURE);
                        String transactionMessage = response.message;
                        Bundle logoutBundle = new Bundle();
                        logoutBundle.putInt("com.pelnelio.scm_STATUS_COLOR", statusColor);
                        logoutBundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
                        logoutBundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                        logoutBundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                        logoutBundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                        logoutBundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                        logoutBundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
                        logoutBundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                        logoutBundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                        // KEY_LOG_OUT set to true is the only difference from the failure bundle.
                        logoutBundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", true);
                        logoutBundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                        logoutBundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(reviewItems));
                        bundle = logoutBundle;
                    }
                    // The status screen is shown in the child fragment manager, and
                    // FailureDialogListener receives its actions.
                    AutoPaySuccessFragment.Companion.show(fragment1.getChildFragmentManager(), bundle, new listener.FailureDialogListener(), null);
                }
                break;
        }
    }

    public ResultObserver(MyProfileFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    /**
     * 0 selects the user ID update path; every other value expects a TransactionResponse.
     */
    public final int kind;
    public final MyProfileFragment fragment;
}
