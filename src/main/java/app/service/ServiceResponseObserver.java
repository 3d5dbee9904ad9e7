/*
 * Reacts to LiveData emissions for a TrackRequestFragment, with type choosing how the emitted
 * value is read. Type 0 treats it as a saved-request list and displays it. Every other type treats
 * it as a failed TransactionResponse and, by response code and request tag, shows a retry
 * snackbar, a no-connection dialog, a re-login or session-expired path, an alert, or a full
 * failure screen. Both branches first dismiss the fragment's dialog.
 */
package app.service;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;
import app.login.data.UserLoginService;
import kotlin.jvm.internal.Intrinsics;
import app.messages.MessageActionClickListener;
import app.service.request.SavedRequestList;
import resources.ResourceStrings;
import app.success.AutoPaySuccessFragment;
import text.LinkifyHelper;
import app.network.TransactionResponse;
import app.filepicker.BaseFragment;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;

import java.util.ArrayList;

public final class ServiceResponseObserver implements Observer<Object> {
   /**
    * Selects the branch in onChanged. Only 0 is singled out, so any other value gets the response
    * handling.
    */
   public final int type;
   public final TrackRequestFragment fragment;

   public ServiceResponseObserver(TrackRequestFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.type) {
      case 0: {
         TrackRequestFragment fragment = this.fragment;
         // The cast throws ClassCastException if the emitted value is not a SavedRequestList, so
         // each instance must observe data that matches its type.
         SavedRequestList requests = (SavedRequestList)value;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.dismissDialog();
         // The search watcher is attached only for logged-in users, and edtSearch must be present
         // in the inflated layout when this runs.
         if (SessionManager.isLoggedIn()) {
            ((SCMEditText)fragment.findCachedView(R.id.edtSearch)).addTextChangedListener(new SearchTextWatcher(fragment));
         }

         fragment.trackRequests = requests.savedRequests;
         fragment.showTrackResults(requests);
         return;
      }
      default: {
         TrackRequestFragment fragment = this.fragment;
         TransactionResponse response = (TransactionResponse)value;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.dismissDialog();
         int code = response.code;
         // Codes 102 and 103 get a retry snackbar, 105 a no-connection dialog and 401 the session
         // handling. Any other code falls through to the tag checks; for example, code 500 with
         // tag "CHECK_IF_SAVED_FORM_EXIST" shows a plain alert.
         if (code != 102 && code != 103) {
            if (code != 105) {
               if (code != 401) {
                  // These two tags show the server message in an alert; any other tag opens the
                  // failure screen.
                  if (Intrinsics.areEqual(response.requestTag, "PRELOGIN_SERVICE_SAVED_FORMS")) {
                     ScmAlertDialog.Companion dialogs = ScmAlertDialog.companion;
                     String message = response.message;
                     FragmentActivity activity = fragment.requireActivity();
                     Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                     ScmAlertDialog.Companion.show$default(dialogs, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                  } else if (Intrinsics.areEqual(response.requestTag, "CHECK_IF_SAVED_FORM_EXIST")) {
                     ScmAlertDialog.Companion dialogs = ScmAlertDialog.companion;
                     String message = response.message;
                     FragmentActivity activity = fragment.requireActivity();
                     Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                     ScmAlertDialog.Companion.show$default(dialogs, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                  } else {
                     String actionLabel = ResourceStrings.getString(R.string.ML_Common_Done);
                     Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check), "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                     ArrayList<ReviewItem> items = new ArrayList<>();
                     String statusIconCode = ResourceStrings.getString(R.string.scm_failure);
                     // Colour, icon code and label come from resources so the failure screen uses
                     // the failure styling, while the server message becomes its body text.
                     int statusColor = fragment.requireContext().getColor(R.color.scm_failure_color);
                     String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
                     String transactionMessage = response.message;
                     Intrinsics.checkNotNullParameter(transactionMessage, "transactionMessage");
                     // The failure screen gets an empty review list, an empty transaction id and
                     // note, and has the request id, auto-pay enrolment, logout and payment
                     // message turned off.
                     Bundle bundle = new Bundle();
                     bundle.putInt("com.pelnelio.scm_STATUS_COLOR", statusColor);
                     bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
                     bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                     bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                     bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                     bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                     bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
                     bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                     bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                     bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                     bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                     bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(items));
                     AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new listener.FailureDialogListener(), null);
                  }
               } else {
                  // Session problem: fetch the user id again when logged out, otherwise report the expired session
                  if (!SessionManager.isLoggedIn()) {
                     // String.valueOf turns a null tag into the text "null" rather than storing
                     // null in the static BaseFragment.pendingRequestTag.
                     BaseFragment.pendingRequestTag = String.valueOf(response.requestTag);
                     fragment.showProgress();
                     new UserLoginService(new TrackRequestLoginListener(fragment, response)).fetchUserId("USERLOGIN_GETID");
                  } else {
                     ScmAlertDialog.Companion dialogs = ScmAlertDialog.companion;
                     FragmentActivity activity = fragment.requireActivity();
                     Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                     dialogs.showSessionExpired(activity);
                  }
               }
            } else {
               fragment.showNoConnectionDialog(new TrackRequestTagCallback(fragment, response));
            }
         } else {
            // getActivity is used instead of requireActivity, so when the fragment is no longer
            // attached no snackbar is shown and nothing throws.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
               SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, response.message, -2, fragment.getMlString(R.string.ML_Retry), new MessageActionClickListener(fragment, response, 6), null, null, 0, 224);
            }
         }

         return;
      }
      }
   }
}
