/*
 * Accepts a string whose length reaches minLength, with an exception for blank values that
 * optional controls.
 */
package app.validation;

import app.util.UiUtilsKt;

import picker.FieldValidator;

public final class MinLengthValidator extends FieldValidator {
    public int minLength;
    public boolean optional = true;

    @Override
    public boolean isValid(String value) {
        // Blank input passes when optional is false; otherwise, with minLength 3, "" and "ab" fail
        // and "abc" passes.
        return !this.optional && UiUtilsKt.isBlank(value)?true:value.length() >= this.minLength;
    }

    public MinLengthValidator(int minLength, String errorMessage, boolean optional) {
        super(errorMessage);
        this.minLength = minLength;
        this.optional = optional;
    }

    // bit 4 of mask selects the default for optional
    public MinLengthValidator(int minLength, String errorMessage, boolean optional, int mask) {
        this(minLength, errorMessage, (mask & 4) != 0?true:optional);
    }
}
