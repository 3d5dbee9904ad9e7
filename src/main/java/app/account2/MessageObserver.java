/*
 * Observes two results of the account fragment, selected by kind. Kind 0 receives a message string
 * from the deletion result and shows it in an alert, with an action listener bound to the
 * fragment. Any other kind receives a TransactionResponse and chooses how to show it based on its
 * code. Both paths first dismiss the fragment's dialog, and both skip the UI when the fragment has
 * no activity.
 */
package app.account2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.network.TransactionResponse;
import app.observers.ActionClickListener;

import com.pelnelio.ugi.R;

import app.util.ClickDispatcher;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;

public final class MessageObserver implements Observer {
    public final int kind;

    public MessageObserver(ServiceAccountFragment serviceAccountFragment, int kind) {
        this.kind = kind;
        this.fragment = serviceAccountFragment;
    }

    public final ServiceAccountFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                ServiceAccountFragment owner = this.fragment;
                String message = (String) value;
                owner.dismissDialog();
                FragmentActivity activity = owner.getActivity();
                if (activity != null) {
                    ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, message, activity, null, false, null, new ActionClickListener(owner, 7), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                    return;
                }
                return;
            }
            default: {
                ServiceAccountFragment owner = this.fragment;
                TransactionResponse transactionResponse = (TransactionResponse) value;
                owner.dismissDialog();
                int code = transactionResponse.code;
                // Codes 102 and 103 get a snackbar with a Retry action that carries the response.
                // Code 105 gets the no-connection dialog, whose retry re-runs the request named by
                // the response tag. Any other code, for example 200, fails both checks and falls
                // through to a plain alert showing the response message.
                if (code == 102 || code == 103) {
                    FragmentActivity activity = owner.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, transactionResponse.message, -2, owner.getMlString(R.string.ML_Retry), new ClickDispatcher(owner, transactionResponse, 1), null, null, 0, 224);
                    }
                } else if (code != 105) {
                    FragmentActivity activity = owner.getActivity();
                    if (activity != null) {
                        ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, transactionResponse.message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    }
                } else {
                    owner.showNoConnectionDialog(new RetryActionCallback(owner, transactionResponse));
                }
                return;
            }
        }
    }
}
