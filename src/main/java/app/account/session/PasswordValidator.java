package app.account.session;

import java.util.Objects;

import app.textfield.InputFieldBuilder;
import picker.FieldValidator;

/**
 * Valid when the value differs from the text in the current-password field. This keeps a new password
 * from equalling the current one.
 */
public final class PasswordValidator extends FieldValidator {
    public final ChangePasswordDialog dialog;

    public PasswordValidator(ChangePasswordDialog changePasswordDialog, String str) {
        super(str);
        this.dialog = changePasswordDialog;
    }

    @Override
    public boolean isValid(String str) {
        // A null value is always rejected.
        if (str != null) {
            InputFieldBuilder inputFieldBuilder = this.dialog.currentPasswordValidator;
            if (!Objects.equals(str, String.valueOf(inputFieldBuilder.getText()))) {
                return true;
            }
        }
        return false;
    }
}
