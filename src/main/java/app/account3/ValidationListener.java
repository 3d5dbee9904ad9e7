/*
 * Bridges a FormValidator to the security question dialog: a successful validation calls the
 * dialog's submitUpdate, and a failed validation does nothing here.
 */
package app.account3;

import java.util.List;

import password.validation.FormValidator;

public final class ValidationListener implements FormValidator.ValidationListener {
    public final SecurityQuestionDialog owner;

    public ValidationListener(SecurityQuestionDialog securityQuestionDialog) {
        this.owner = securityQuestionDialog;
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationFailed(List<String> errors) {
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationSucceeded(List<String> values) {
        this.owner.submitUpdate();
    }
}
