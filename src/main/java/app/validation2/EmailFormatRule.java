/*
 * A FieldValidator subclass whose isValid trims the value, settles the blank case from the
 * required flag, and otherwise matches the whole text against the platform email pattern.
 */
package app.validation2;

import android.util.Patterns;

import picker.FieldValidator;

/**
 * Email-format rule of an input field: a value passes when it is an email address
 * (android.util.Patterns.EMAIL_ADDRESS, surrounding blanks ignored). A blank value passes unless
 * required is true (the blank check itself is NotBlankValidator's; callers list both). Kotlin
 * callers write EmailFormatRule(message); Java callers pass (message, required) or the mask form
 * (bit 2: required takes its default, false).
 */
public final class EmailFormatRule extends FieldValidator {
    public final boolean required;

    public EmailFormatRule(String errorMessage) {
        this(errorMessage, false);
    }

    public EmailFormatRule(String errorMessage, boolean required) {
        super(errorMessage);
        this.required = required;
    }

    public EmailFormatRule(String errorMessage, boolean required, int mask) {
        // For example, mask 2 with required true builds a non-required rule, while mask 0 keeps
        // required as passed.
        this(errorMessage, (mask & 2) != 0 ? false : required);
    }

    @Override
    public boolean isValid(String value) {
        // null is treated like an empty string.
        String text = value == null ? "" : value.trim();
        if (text.isEmpty()) {
            return !required;
        }
        // matches() needs the whole trimmed text to be an address, not just to contain one.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
