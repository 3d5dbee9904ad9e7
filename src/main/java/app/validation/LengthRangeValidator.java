/*
 * Checks that a raw string's length lies within minLength and maxLength, inclusive, with
 * Integer.MIN_VALUE or Integer.MAX_VALUE disabling the matching bound. Three constructors feed the
 * same fields, and two of them resolve optional for Kotlin default arguments.
 */
package app.validation;

import java.util.Arrays;
import java.util.Locale;

import picker.FieldValidator;

import app.util.UiUtilsKt;

public final class LengthRangeValidator extends FieldValidator {
    public int maxLength;
    public int minLength;
    public boolean optional = true;

    @Override
    public boolean isValid(String value) {
        int len = value.length();
        boolean lengthIsOk = false;
        // Inverted bounds throw IllegalStateException on every call rather than rejecting the
        // value.
        if(minLength > maxLength) {
            String message = String.format(Locale.getDefault(), "'minLength' (%d) should be smaller than 'maxLength' (%d)", Arrays.copyOf(new Object[]{Integer.valueOf(minLength), Integer.valueOf(maxLength)}, 2));
            throw new IllegalStateException(message);
        } else {
            boolean isMinLengthOk = minLength == Integer.MIN_VALUE || len >= minLength;
            // When optional is false a blank value skips the minimum check, but the maximum still
            // applies.
            if(!this.optional && UiUtilsKt.isBlank(value)) {
                isMinLengthOk = true;
            }

            // Example: with bounds 3 to 8, "hello" has length 5 and passes, while "hi" fails the
            // minimum.
            lengthIsOk = isMinLengthOk && (maxLength == Integer.MAX_VALUE || len <= maxLength);
        }
        return lengthIsOk;
    }

    public LengthRangeValidator(int minLength, int maxLength, String errorMessage, boolean optional) {
        super(errorMessage);
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.optional = optional;
    }

    /** The Kotlin callers' default-argument form: optional defaults to true. */
    public LengthRangeValidator(int minLength, int maxLength, String errorMessage) {
        this(minLength, maxLength, errorMessage, true);
    }

    // bit 8 of mask selects the default for optional
    public LengthRangeValidator(int minLength, int maxLength, String errorMessage, boolean optional, int mask) {
        this(minLength, maxLength, errorMessage, (mask & 8) != 0?true:optional);
    }
}
