/*
 * Rejects strings that are empty after trimming, unless optional is false.
 */
package app.validation;

import kotlin.text.StringsKt;

import picker.FieldValidator;

public final class NotBlankValidator extends FieldValidator {
    public boolean optional = true;

    @Override
    public boolean isValid(String value) {
        // With optional false every value passes; with optional true, "   " trims to "" and fails,
        // while " a " passes.
        return StringsKt.trim((CharSequence) value).toString().length() > 0 || !this.optional;
    }

    public NotBlankValidator(String errorMessage, boolean optional) {
        super(errorMessage);
        this.optional = optional;
    }

    // bit 2 of mask selects the default for optional
    public NotBlankValidator(String errorMessage, boolean optional, int mask) {
        this(errorMessage, (mask & 2) != 0?true:optional);
    }
}
