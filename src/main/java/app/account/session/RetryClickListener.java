/*
 * Click listener for ChangePasswordDialog buttons; the action number, fixed at construction, picks
 * between closing the dialog and resubmitting.
 */
package app.account.session;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordDialog dialog;

    public RetryClickListener(ChangePasswordDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Shared listener: 0 dismisses the dialog, any other value submits the password change
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                ChangePasswordDialog changePasswordDialog = this.dialog;
                // Resubmits with the newPassword and currentPassword held on the dialog, so those
                // must already have been set by an earlier attempt.
                changePasswordDialog.changePassword(changePasswordDialog.newPassword, changePasswordDialog.currentPassword);
                return;
        }
    }
}
