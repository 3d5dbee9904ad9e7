/*
 * Checks text as a password. Each call builds a PasswordValidator from the five rule flags that
 * CommonUtils.HELPER reports at that moment, so a change to those flags takes effect at the next
 * validation.
 */
package app.util;

import picker.FieldValidator;
import password.validation.PasswordValidator;

public final class ConfiguredValidator extends FieldValidator {
    public ConfiguredValidator(String text) {
        super(text);
    }

    @Override
    public boolean validate(String text) {
        CommonUtils.Helper helper = CommonUtils.HELPER;
        PasswordValidator validator = new PasswordValidator(helper.isPasswordLengthValid(), helper.isPasswordAlphabetValid(), helper.isPasswordNumberValid(), helper.isPasswordSpecialCharValid(), helper.isPasswordUppercaseValid());
        return validator.isValid(text);
    }
}
