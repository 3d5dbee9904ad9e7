/*
 * Checks a password field's value. A null value is checked as an empty string, and each call
 * builds a new PasswordValidator with all five flags on.
 */
package registration

import app.model2.RegistrationField
import password.validation.PasswordValidator
import picker.FieldValidator

/**
 * The password rule of a registration password field (CommonUtils.buildFieldValidators):
 * the value must pass every password rule (PasswordValidator with all rules, as the password hints
 * show them).
 */
class PasswordRuleValidator(message: String?, val field: RegistrationField) : FieldValidator(message) {
    override fun isValid(value: String?): Boolean =
        PasswordValidator(true, true, true, true, true).isValid(value ?: "")
}
