/*
 * Checks the confirm-password field of ChangePasswordDialog against the dialog's new-password
 * field, reading that field's current text each time isValid runs.
 */
package app.account.session;

import java.util.Objects;

import app.textfield.InputFieldBuilder;
import password.validation.PasswordValidator;
import picker.FieldValidator;
import app.util.UiUtilsKt;

public final class ConfirmPasswordValidator extends FieldValidator {
    public final ChangePasswordDialog dialog;

    public ConfirmPasswordValidator(ChangePasswordDialog changePasswordDialog, String str) {
        super(str);
        this.dialog = changePasswordDialog;
    }

    @Override
    public boolean isValid(String str) {
        // The rule set is built fresh on each call and applied to the new password's unmasked
        // text, not to the confirm value.
        PasswordValidator rules = new PasswordValidator(false, false, false, false, false, 31);
        InputFieldBuilder inputFieldBuilder = this.dialog.newPasswordValidator;
        boolean rulesMet = rules.isValid(String.valueOf(inputFieldBuilder != null ? inputFieldBuilder.getUnmaskedText() : null));
        boolean z = true;
        // Only compare with the new password once that one is itself acceptable
        if (rulesMet) {
            InputFieldBuilder inputFieldBuilder2 = this.dialog.newPasswordValidator;
            // If the new-password field is empty, the confirm value passes whatever it holds.
            if (UiUtilsKt.hasValue(inputFieldBuilder2 != null ? inputFieldBuilder2.getUnmaskedText() : null)) {
                if (str != null) {
                    InputFieldBuilder inputFieldBuilder3 = this.dialog.newPasswordValidator;
                    // The match is against getText of the new field. For example, a compliant new
                    // password with an equal confirm string returns true, while a null confirm
                    // returns false.
                    if (Objects.equals(str, String.valueOf(inputFieldBuilder3.getText()))) {
                        return z;
                    }
                }
                z = false;
            }
        }
        return z;
    }
}
