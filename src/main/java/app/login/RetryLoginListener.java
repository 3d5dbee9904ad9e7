/*
 * On dialog confirmation, resubmits the login-help request with the fragment's stored
 * primaryInput, accountNumber and commentMessage.
 */
package app.login;

import app.click.DialogCallbacks;

public final class RetryLoginListener implements DialogCallbacks.ConfirmCallback {
   public final LoginHelpFragment owner;

   public RetryLoginListener(LoginHelpFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onConfirm() {
      LoginHelpFragment owner = this.owner;
      owner.submitLoginHelp(owner.primaryInput, owner.accountNumber, owner.commentMessage);
   }
}
