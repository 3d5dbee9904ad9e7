/*
 * When the user confirms a dialog, forwards the action string carried by the stored transaction
 * response to the fragment's dispatchAction.
 */
package account;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class DialogConfirmListener implements DialogCallbacks.ConfirmCallback {
   public final InviteUserFragment fragment;
   public final TransactionResponse account;

   public DialogConfirmListener(InviteUserFragment fragment, TransactionResponse account) {
      this.fragment = fragment;
      this.account = account;
   }

   @Override
   public void onConfirm() {
      InviteUserFragment fragment = this.fragment;
      // The action is read at confirm time, not when the listener is created.
      String action = this.account.action;
      int initialValue = InviteUserFragment.INITIAL_VALUE;
      fragment.dispatchAction(action);
   }
}
