/*
 * Routes LiveData updates to a PayBillStepOneFragment. observerType 0 treats the update as a
 * trigger that continues the flow according to selectedIndex. Every other type handles a payment
 * TransactionResponse and chooses by statusCode among four outcomes: a retry snackbar, a
 * no-connection dialog carrying a ConfirmedSubmitCallback, a session-expired alert, or a failure
 * result sheet. Both paths dismiss the fragment's dialog first.
 */
package app.billing3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import ui2.RetryClickListener;
import app.network.TransactionResponse;
import app.payment.TimestampHolder;
import resources.ResourceStrings;
import callbacks.DefaultFailureCallback;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;

import java.util.ArrayList;

public final class ReviewResultObserver implements Observer {
    public final int observerType;
    public final PayBillStepOneFragment owner;

    public ReviewResultObserver(PayBillStepOneFragment owner, int observerType) {
        super();
        this.observerType = observerType;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object object) {
        switch (observerType) {
            case 0: {
                PayBillStepOneFragment fragment = owner;
                TimestampHolder timestamp = (TimestampHolder) object;
                
                fragment.dismissDialog();
                
                // Follows whatever selectedIndex holds when the update arrives: 1 fetches payment
                // methods, 2 submits the convenience fee, and any other value only dismisses the
                // dialog.
                int reviewResult = fragment.selectedIndex;
                if (reviewResult != 1) {
                    if (reviewResult == 2) {
                        fragment.submitConvenienceFee();
                    }
                } else {
                    fragment.fetchPaymentMethods();
                }
                break;
            }
            default: {
                PayBillStepOneFragment fragment = owner;
                TransactionResponse paymentResult = (TransactionResponse) object;
                
                fragment.dismissDialog();
                
                int statusCode = paymentResult.statusCode;
                // 102 and 103 share the snackbar branch, 105 opens the no-connection dialog, and
                // 401 shows the session-expired alert. Every other code, for example 500, opens
                // the failure sheet with the response's message.
                if (statusCode != 102 && statusCode != 103) {
                    if (statusCode != 105) {
                        if (statusCode != 401) {
                            String doneButtonText = ResourceStrings.getString(R.string.ML_Common_Done);
                            Context appContext = GlobalAccess.getAppContext();
                            String checkIcon = appContext.getString(R.string.scm_check);
                            // Left empty, so the sheet receives JSON for zero review items.
                            ArrayList<ReviewItem> items = new ArrayList<>();
                            
                            String errorIcon = ResourceStrings.getString(R.string.scm_failure);
                            int errorColor = fragment.requireContext().getColor(R.color.scm_failure_color);
                            String errorLabel = fragment.getMlString(R.string.ML_FAILURE);
                            String errorMessage = paymentResult.message;
                            
                            // The arguments describe a failure state: failure color, icon and
                            // label, a blank transaction id and note, the response message, a Done
                            // action, and every boolean flag set to false.
                            Bundle args = new Bundle();
                            args.putInt("com.pelnelio.scm_STATUS_COLOR", errorColor);
                            args.putString("com.pelnelio.scm_STATUS_ICON_CODE", errorIcon);
                            args.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", errorLabel);
                            args.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                            args.putBoolean("TO_SHOW_REQUEST_ID", false);
                            args.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", errorMessage);
                            args.putString("com.pelnelio.scm_ACTION_LABEL", doneButtonText);
                            args.putString("com.pelnelio.scm_KEY_NOTE", "");
                            args.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                            args.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                            args.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                            args.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(items));
                            
                            // Shown through the child fragment manager, so the sheet belongs to
                            // this fragment; DefaultFailureCallback receives its action.
                            AutoPaySuccessFragment.Companion.show(
                                fragment.getChildFragmentManager(),
                                args,
                                new DefaultFailureCallback(),
                                null
                            );
                        } else {
                            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                            FragmentActivity activity = fragment.requireActivity();
                            companion.showSessionExpired(activity);
                        }
                    } else {
                        // The callback keeps both the fragment and the failed response for use
                        // when the dialog is answered.
                        ConfirmedSubmitCallback callback = new ConfirmedSubmitCallback(fragment, paymentResult);
                        fragment.showNoConnectionDialog(callback);
                    }
                } else {
                    // Show retry snackbar
                    FragmentActivity context = fragment.getActivity();
                    if (context != null) {
                        String retryText = paymentResult.message;
                        String retryButtonText = fragment.getMlString(R.string.ML_Retry);
                        // The retry listener receives the fragment, the failed response and the
                        // fixed int 9.
                        RetryClickListener retryListener = new RetryClickListener(fragment, paymentResult, 9);
                        
                        SnackbarHelper.Companion.show$default(
                            SnackbarHelper.Companion,
                            context,
                            retryText,
                            -2,
                            retryButtonText,
                            retryListener,
                            null,
                            null,
                            0,
                            224
                        );
                    }
                }
                break;
            }
        }
    }
}
