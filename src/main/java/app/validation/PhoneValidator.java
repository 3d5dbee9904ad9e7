/*
 * Validates phone-number text under one of two rules chosen by field. Rule 0 rejects a value that
 * is blank once its zeros are removed. Any other field value also rejects a value whose digits
 * begin with 0. Every constructor here except the four-argument one sets field to 0.
 */
package app.validation;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

import app.util.UiUtilsKt;

import picker.FieldValidator;

public final class PhoneValidator extends FieldValidator {
    // selects which phone rule isValid applies
    public int field;
    public boolean optional = true;

    @Override
    public boolean isValid(String value) {
        boolean isValid = true;
        switch(this.field) {
            case 0:
                if(this.optional || !UiUtilsKt.isBlank(value)) {
                    // Only the exact sequence "() -" is removed, not each of those characters
                    // separately; for example, "000" becomes "" and fails.
                    CharSequence internationalChars = StringsKt.replace(StringsKt.replace(value, "0", "", false), "() -", "", false);
                    isValid = !StringsKt.isBlank(internationalChars);
                }

                return isValid;
            default:
                break;
        }

        // Under this rule a blank value passes when optional is false.
        if(!this.optional && UiUtilsKt.isBlank(value)) {
            return isValid;
        } else {
            // Parentheses and dashes are removed before the leading-zero test, so "(012) 345"
            // becomes "012 345" and fails.
            String stripped = StringsKt.replace(StringsKt.replace(StringsKt.replace(value, "(", "", false), ")", "", false), "-", "", false);
            if(StringsKt.startsWith(stripped, "0", false)) {
                isValid = false;
            } else {
                String withoutZeros = StringsKt.replace(StringsKt.replace(value, "0", "", false), "() -", "", false);
                isValid = !StringsKt.isBlank(withoutZeros);
            }

            return isValid;
        }
    }

    public PhoneValidator(String errorMessage, boolean optional, int field, DefaultConstructorMarker marker) {
        super(errorMessage);
        this.field = field;
        if(field != 1) {
            this.optional = true;
            this.optional = optional;
        } else {
            this.optional = optional;
        }

    }

    /** The Kotlin callers' default-argument form: optional defaults to true. */
    public PhoneValidator(String errorMessage) {
        this(errorMessage, true, 0);
    }

    // bit 2 of mask selects the default for optional
    public PhoneValidator(String errorMessage, boolean optional, int mask) {
        this(errorMessage, (mask & 2) != 0?true:optional, 0, (DefaultConstructorMarker)null);
    }
}
