/*
 * One click listener class serves two buttons of ChangePasswordDialog, and the action number
 * chosen at construction decides the behaviour.
 */
package app.account.session;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordDialog dialog;

    public DialogDismissClickListener(ChangePasswordDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Shared listener: 0 dismisses the dialog, any other value notifies the dialog's listener
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                ChangePasswordDialog.PasswordChangeListener actionListener = this.dialog.listener;
                if (actionListener != null) {
                    // Passes the dialog's stored newPassword along with the dialog itself. With no
                    // listener set, the click does nothing and the dialog stays open.
                    actionListener.onPasswordChanged(this.dialog.newPassword, this.dialog);
                }
                return;
        }
    }
}
