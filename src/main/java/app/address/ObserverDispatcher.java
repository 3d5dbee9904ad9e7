/*
 * Routes each value from an observed LiveData to one of three fragments, picked by the integer
 * type given at construction. Type 0 takes a TransactionResponse for a ServiceAccountFragment: it
 * closes the progress dialog, then branches on the response code to show a no-connection dialog, a
 * session-expired alert, a snackbar with a retry action, or a failure screen. Type 1 shows a
 * VerifiedAddressSelectionDialogFragment response message in an alert. Every other type replaces
 * the campaign list of a DemandResponseUsageFragment, selects its first entry and starts the usage
 * fetch.
 */
package app.address;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.messages.MessageActionClickListener;
import app.usage2.DemandResponseUsageFragment;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;
import resources.ResourceStrings;
import app.network.TransactionResponse;
import app.success.AutoPaySuccessFragment;

import java.util.ArrayList;

/**
 * One instance serves one fragment, so a separate dispatcher is created for each observer
 * registration.
 */
public final class ObserverDispatcher implements Observer {
   /**
    * Chooses the branch in onChanged: 0, 1, or anything else for the demand-response branch.
    */
   public final int type;
   /**
    * Stored untyped and cast in onChanged according to type, so a target that does not match its
    * type fails with ClassCastException on the first emitted value.
    */
   public final Object target;

   public ObserverDispatcher(Fragment target,int type) {
      this.type=type;
      this.target = target;
   }

   @Override
   public final void onChanged(final Object value) {
               switch (type) {
                   case 0:
                       final ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.target;
            final TransactionResponse transactionResponse = (TransactionResponse) value;
            final ServiceAccountFragment.Companion companion = ServiceAccountFragment.companion;
            // Runs before any code check, so every outcome closes the pending dialog, including
            // the early return for code 105.
            serviceAccountFragment.dismissDialog();
            final int code = transactionResponse.code;
            // Code 105 is settled before the switch, and the callback receives both the fragment
            // and the response that produced it.
            if (code == 105) {
               serviceAccountFragment.showNoConnectionDialog(new StateSelectCallback(serviceAccountFragment, transactionResponse));
               return;
            }
            switch (code) {

               // Reached for every code except 105, 401, 102 and 103, for example 500, and fills
               // the status screen with the failure icon, color and label.
               default: {
                  final String actionLabel = ResourceStrings.getString(R.string.ML_Common_Done);
                  GlobalAccess.getAppContext().getString(R.string.scm_check);
                  final ArrayList<ReviewItem> listOfReviewItem = new ArrayList<>();
                  final String iconCode = ResourceStrings.getString(R.string.scm_failure);
                  final int color = serviceAccountFragment.requireContext().getColor(R.color.scm_failure_color);
                  final String mlString = serviceAccountFragment.getMlString(R.string.ML_FAILURE);
                  final String transactionMessage = transactionResponse.message;
                  // The transaction ID and note are left empty, every flag is false and the review
                  // list is an empty JSON array, so the screen shows only the failure status, the
                  // server message and the Done action.
                  final Bundle bundle = new Bundle();
                  bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                  bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                  bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", mlString);
                  bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                  bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                  bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                  bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
                  bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                  bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                  bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                  bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                  bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(listOfReviewItem));
                  // The child fragment manager ties the dialog to this fragment's lifecycle rather
                  // than to the activity.
                  AutoPaySuccessFragment.Companion.show(serviceAccountFragment.getChildFragmentManager(), bundle, new listener.FailureDialogListener(), null);
                  return;
               }
               case 401: {
                  final ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                  final FragmentActivity sessionActivity = serviceAccountFragment.requireActivity();
                  alertCompanion.showSessionExpired(sessionActivity);
                  return;
               }
               // getActivity is used here instead of requireActivity, so a fragment that has been
               // detached returns quietly without showing a snackbar.
               case 102:
               case 103:
                  final FragmentActivity snackbarActivity = serviceAccountFragment.getActivity();
                  if (snackbarActivity == null) {
                      return;
                  }
                  final String accountNo = transactionResponse.message;
                  // The response message is the snackbar text, and the Retry action hands the
                  // fragment and the response to MessageActionClickListener with action code 11.
                  SnackbarHelper.Companion.show$default(SnackbarHelper.companion, snackbarActivity, accountNo, -2, serviceAccountFragment.getMlString(R.string.ML_Retry), new MessageActionClickListener(serviceAccountFragment,transactionResponse,11), null, null, 0, 224);
                  return;
               }

                   case 1:
                       final VerifiedAddressSelectionDialogFragment dialogFragment = (VerifiedAddressSelectionDialogFragment) this.target;
            final TransactionResponse response = (TransactionResponse) value;
            dialogFragment.dismissDialog();
            final ScmAlertDialog.Companion scmAlertCompanion = ScmAlertDialog.companion;
            final String message = response.message;
            final FragmentActivity dialogActivity = dialogFragment.requireActivity();
            // Only the message and the activity are passed; the other arguments take their
            // defaults.
            ScmAlertDialog.Companion.show2$default(scmAlertCompanion, message, dialogActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            return;

                   // Taken for any type other than 0 and 1, and the value must be an ArrayList of
                   // campaigns.
                   default:
                       final DemandResponseUsageFragment usageFragment = (DemandResponseUsageFragment) this.target;
            final ArrayList campaignList = (ArrayList) value;
            usageFragment.dismissDialog();
            // Clearing before adding replaces the list instead of appending to it, and the filter
            // receives the same list object.
            usageFragment.campaigns.clear();
            usageFragment.campaigns.addAll(campaignList);
            usageFragment.getDemandResponseFilterData().setItems(usageFragment.campaigns);
            // An empty result leaves the previous selectedItem and campaign unchanged, but the
            // usage fetch below still runs.
            if (usageFragment.campaigns.size() > 0) {
               usageFragment.getDemandResponseFilterData().selectedItem = usageFragment.campaigns.get(0);
                usageFragment.campaign = usageFragment.campaigns.get(0);
            }
            usageFragment.fetchActualVsExpectedUsage();
            return;
           }
   }
}
