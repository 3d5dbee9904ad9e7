/*
 * Observes the auto-pay screen's LiveData in one of two modes chosen by switchingField. Mode 0
 * replaces fragment.sectionItems with a received list and rebuilds the recycler view. Other modes
 * take a TransactionResponse, dismiss the dialog and route on its code: 102 and 103 show a
 * snackbar with a retry action, 105 a no-connection dialog and 401 the session-expired dialog.
 * Remaining codes are routed by action: GET_CURRENT_BILL clears billingResponse and refreshes
 * auto-pay, GET_AUTOPAY clears paymentItems and updates the state, and any other action opens a
 * result sheet styled as a failure.
 */
package app.billing3;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.filepicker.ActionClickListener;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;
import callbacks.DefaultFailureCallback;
import resources.ResourceStrings;
import app.network.TransactionResponse;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;

import java.util.ArrayList;
import java.util.Objects;

public final class PaymentErrorObserver
  implements Observer<Object>
{
  /**
   * 0 expects an ArrayList and any other value a TransactionResponse; the cast fails for other
   * types.
   */
  public final int switchingField;
  public final AutoPayFragment fragment;

  public PaymentErrorObserver(AutoPayFragment fragment, int switchingField)
  {
    this.switchingField = switchingField;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object o)
  {
    switch (switchingField)
    {
    case 0:
    {
      AutoPayFragment fragment = this.fragment;
      ArrayList list = (ArrayList) o;
      int flag = AutoPayFragment.PAGE_FLAG;
      fragment.dismissDialog();
      // Clearing first makes sectionItems mirror the latest emission instead of accumulating items
      // across emissions.
      fragment.sectionItems.clear();
      fragment.sectionItems.addAll(list);
      fragment.setupRecyclerView();
      return;
    }
    default:
    {
      AutoPayFragment fragment = this.fragment;
      TransactionResponse response = (TransactionResponse) o;
      int flag = AutoPayFragment.PAGE_FLAG;
      fragment.dismissDialog();
      // Example: code 103 takes the snackbar branch. Code 500 with action GET_CURRENT_BILL clears
      // billingResponse, while the same code with action PAY_BILL opens the failure sheet.
      int code = response.code;
      if (code != 102 && code != 103)
      {
        if (code != 105)
        {
          if (code != 401)
          {
            // Objects.equals tolerates a null action, which falls through to the failure sheet.
            if (Objects.equals(response.action, "GET_CURRENT_BILL"))
            {
              fragment.billingResponse = null;
              fragment.refreshAutoPay();
            }
            else if (!Objects.equals(response.action, "GET_AUTOPAY"))
            {
              String actionLabel = ResourceStrings.get(R.string.ML_Common_Done);
              GlobalAccess.getAppContext().getString(R.string.scm_check);
              ArrayList<ReviewItem> items = new ArrayList<>();
              String iconCode = ResourceStrings.get(R.string.scm_failure);
              int color = fragment.requireContext().getColor(R.color.scm_failure_color);
              String statusLabel = fragment.getMlString(R.string.ML_FAILURE);
              String message = response.message;
              // The sheet's arguments carry the failure colour, icon and label, the response
              // message as text, an empty transaction id and note, and every flag false. The items
              // are serialized from an empty list.
              Bundle bundle = new Bundle();
              bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
              bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
              bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
              bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
              bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
              bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
              bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
              bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
              bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
              bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
              bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
              bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(items));
              AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new DefaultFailureCallback(), null);
            }
            else
            {
              fragment.paymentItems.clear();
              fragment.updateAutoPayState();
            }
          }
          else
          {
            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
            FragmentActivity activity = fragment.requireActivity();
            companion.showSessionExpired(activity);
          }
        }
        else
        {
          // The callback is built with both the fragment and this response.
          fragment.showNoConnectionDialog(new ResultCallback(fragment, response));
        }
      }
      else
      {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null)
        {
          // The retry listener gets the fragment, the response and code 2. The snackbar is skipped
          // when the fragment has no activity.
          SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity, response.message, -2, fragment.getMlString(R.string.ML_Retry),
              new ActionClickListener(fragment, response, 2), null, null, 0, 224);
        }
      }
      return;
    }
    }
  }
}
