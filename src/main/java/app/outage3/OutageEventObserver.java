/*
 * LiveData observer that serves two roles, chosen by handlerId. Id 0 stores the current outage on
 * the owning OutageFragment and then asks the view model to load planned outages. Any other id
 * handles a failed TransactionResponse, first dismissing the dialog, then branching on its error
 * code. Code 401 ties into UserLoginCallback through BaseFragment.pendingRequestTag.
 */
package app.outage3;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.filepicker.ActionClickListener;
import app.filepicker.BaseFragment;
import app.login.data.UserLoginService;
import app.network.TransactionResponse;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import listener.FailureDialogListener;

import outage.OutageViewModel;

import outagemodel.CurrentOutageData;

import resources.ResourceStrings;

import java.util.ArrayList;

public final class OutageEventObserver implements Observer {
  /**
   * The id fixes which branch of onChanged runs, so the observed data must match it:
   * CurrentOutageData for 0, TransactionResponse otherwise.
   */
  public OutageEventObserver(OutageFragment owner, int handlerId) {
    this.handlerId = handlerId;
    this.owner = owner;
  }

  @Override
  public final void onChanged(Object t) {
    switch (handlerId) {
      case 0: {
        OutageFragment fragment = this.owner;
        CurrentOutageData outageData = (CurrentOutageData) t;
        fragment.getOutageState().setCurrent(outageData);
        OutageViewModel viewModel = fragment.outageViewModel;
        // The current outage is stored before the planned outages load, so the reload can see it.
        viewModel.loadPlannedOutage();
        return;
      }
      default: {
        OutageFragment fragment = this.owner;
        TransactionResponse response = (TransactionResponse) t;
        // The dialog is dismissed before any follow-up UI, so a loader does not stay over the
        // snackbar, dialog or status screen.
        fragment.dismissDialog();
        int errorCode = response.errorCode;
        // Routing: 102 or 103 show a retry snackbar, 105 shows the no-connection dialog, 401
        // refreshes the login or ends the session, and every other code opens the failure status
        // screen.
        if (errorCode != 102 && errorCode != 103) {
          if (errorCode != 105) {
            if (errorCode != 401) {
              // Any other failure opens the transaction status screen
              String actionLabel = ResourceStrings.getString(R.string.ML_Common_Done);
              String checkIcon = GlobalAccess.getAppContext().getString(R.string.scm_check);
              // An empty review list is serialized into the bundle as its items.
              ArrayList<ReviewItem> list = new ArrayList<>();
              String statusIcon = ResourceStrings.getString(R.string.scm_failure);
              int color = fragment.requireContext().getColor(R.color.scm_failure_color);
              String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
              String transactionMessage = response.transactionMessage;
              Bundle bundle = new Bundle();
              bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
              bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusIcon);
              bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
              // The transaction id is empty and TO_SHOW_REQUEST_ID is false.
              bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
              bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
              bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
              bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
              bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
              bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
              bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
              bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
              bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(list));
              AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new FailureDialogListener(), null);
            } else {
              if (!SessionManager.isTokenRefreshDisabled()) {
                // Fetch the user id again and repeat the request afterwards
                BaseFragment.pendingRequestTag = String.valueOf(response.requestTag);
                fragment.showLoader();
                // The request tag must match the one UserLoginCallback checks, or the replay is
                // skipped.
                new UserLoginService(new UserLoginCallback(fragment)).fetchUserId("USERLOGIN_GETID");
              } else {
                ScmAlertDialog.Companion dialogCompanion = ScmAlertDialog.Companion;
                FragmentActivity activity = fragment.requireActivity();
                dialogCompanion.showSessionExpired(activity);
              }
            }
          } else {
            // Confirming the dialog passes this response's request tag back to handleTagSelection.
            fragment.showNoConnectionDialog(new OutageRetryAction(fragment, response));
          }
        } else {
          String requestTag = response.requestTag;
          FragmentActivity activity = fragment.getActivity();
          // Without an activity, as when the fragment is detached, no snackbar appears.
          if (activity != null) {
            // The snackbar's retry action carries this response's request tag.
            SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, response.transactionMessage, -2,
              fragment.getMlString(R.string.ML_Retry), new ActionClickListener(fragment, requestTag, 22), null,
              null, 0, 224);
          }
        }
        return;
      }
    }
  }

  /**
   * Picks the onChanged branch: 0 for the current-outage update, any other value for transaction
   * failures.
   */
  public final int handlerId;
  public final OutageFragment owner;
}
