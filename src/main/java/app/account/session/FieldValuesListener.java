/*
 * Receives the form validator's outcome for ChangePasswordDialog and, once every field passes,
 * starts the password change with the typed values.
 */
package app.account.session;

import java.util.List;

import app.textfield.InputFieldBuilder;
import password.validation.FormValidator;

public final class FieldValuesListener implements FormValidator.ValidationListener {
    public final ChangePasswordDialog dialog;

    public FieldValuesListener(ChangePasswordDialog changePasswordDialog) {
        this.dialog = changePasswordDialog;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        ChangePasswordDialog changePasswordDialog = this.dialog;
        InputFieldBuilder inputFieldBuilder = changePasswordDialog.newPasswordValidator;
        String unmaskedText = inputFieldBuilder.getUnmaskedText();
        InputFieldBuilder inputFieldBuilder2 = this.dialog.currentPasswordValidator;
        // The argument order is new password, then current password. Both fields must be set on
        // the dialog, or this throws.
        changePasswordDialog.changePassword(unmaskedText, inputFieldBuilder2.getUnmaskedText());
    }
}
