/*
 * Accepts a string only when its length does not exceed maxLength, and blank input gets no special
 * treatment.
 */
package app.validation;

import picker.FieldValidator;

public final class MaxLengthValidator extends FieldValidator {
    public int maxLength;

    public MaxLengthValidator(int maxLength, String errorMessage) {
        super(errorMessage);
        this.maxLength = maxLength;
    }

    @Override
    public boolean isValid(String value) {
        return value.length() <= this.maxLength;
    }
}
