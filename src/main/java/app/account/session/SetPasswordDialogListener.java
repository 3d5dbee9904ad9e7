/*
 * Confirm callback for a failed transaction of ChangePasswordDialog. It retries the password
 * change only when the failed request was the set-password one.
 */
package app.account.session;

import java.util.Objects;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class SetPasswordDialogListener implements DialogCallbacks.ConfirmCallback {
    public final TransactionResponse transactionResponse;
    public final ChangePasswordDialog dialog;

    public SetPasswordDialogListener(TransactionResponse transactionResponse2, ChangePasswordDialog changePasswordDialog) {
        this.transactionResponse = transactionResponse2;
        this.dialog = changePasswordDialog;
    }

    @Override
    public void onRetry() {
        // Any other tag, including null, makes retry do nothing; Objects.equals avoids a null
        // dereference.
        if (Objects.equals(this.transactionResponse.requestTag, "SET_PASSWORD_TAG")) {
            ChangePasswordDialog changePasswordDialog = this.dialog;
            changePasswordDialog.changePassword(changePasswordDialog.newPassword, changePasswordDialog.currentPassword);
        }
    }
}
