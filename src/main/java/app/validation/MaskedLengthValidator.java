/*
 * Checks a string's length against inclusive bounds, optionally ignoring the literal characters of
 * an input mask such as parentheses or dashes. isValid decides whether blank input is measured at
 * all. checkLength then removes mask characters when applyMask is false and compares the remaining
 * length with minLength and maxLength.
 */
package app.validation;

import kotlin.text.StringsKt;


import app.util.UiUtilsKt;

import java.util.Arrays;
import java.util.Locale;

import picker.FieldValidator;

public final class MaskedLengthValidator extends FieldValidator {
    public String maskPattern = "";
    public int maxLength;
    public int minLength;
    public boolean applyMask = false;
    public boolean alwaysValidate = true;

    @Override
    public boolean isValid(String value) {
        // With alwaysValidate false a blank value passes without a length check; otherwise the
        // value is always measured.
        return this.alwaysValidate?this.checkLength(value):(!UiUtilsKt.isBlank(value)?this.checkLength(value):true);
    }

    public final boolean checkLength(String string) {
        int len = string.length();
        boolean lengthIsOk = false;
        if(minLength > maxLength) {
            String message = String.format(Locale.getDefault(), "'minLength' (%d) should be smaller than 'maxLength' (%d)", Arrays.copyOf(new Object[]{Integer.valueOf(minLength), Integer.valueOf(maxLength)}, 2));
            throw new IllegalStateException(message);
        } else {
            if(!applyMask) {
                // drop every character that belongs to the mask before measuring
                String substring = maskPattern;
                // Removing "#" leaves the pattern's other characters, and each of those is treated
                // as a literal to drop from the value.
                String mask1 = StringsKt.replace(substring, "#", "", false);
                Boolean isEmpty = string.length() == 0;
                String unmasked;
                if(isEmpty) {
                    unmasked = "";
                } else {
                    int expected = string.length();
                    StringBuilder noMaskBuilder = new StringBuilder();

                    int p = 0;
                    // i and p start at zero and advance together, so each character is tested and
                    // appended at the same index.
                    for(int i = 0; p < string.length() && i < expected; ++i) {
                        char c = string.charAt(p);
                        String maskChar = String.valueOf(c);
                        // The comparison ignores case, so a letter in the pattern also removes its
                        // other-case form from the value.
                        if(!StringsKt.contains(mask1, maskChar, true)) {
                            noMaskBuilder.append(string.charAt(i));
                        }

                        ++p;
                    }

                    String maskPattern2 = noMaskBuilder.toString();
                    unmasked = maskPattern2;
                }

                // Example: pattern "(###) ###-####" and value "(555) 123-4567" leave "5551234567",
                // so len becomes 10.
                string = unmasked;
                len = string.length();
            }

            lengthIsOk = (minLength == Integer.MIN_VALUE || len >= minLength) && (maxLength == Integer.MAX_VALUE || len <= maxLength);
            return lengthIsOk;
        }
    }

    // bits 16 and 32 of mask select the defaults for applyMask and alwaysValidate
    public MaskedLengthValidator(int minLength, int maxLength, String errorMessage, String maskPattern, boolean applyMask, boolean alwaysValidate, int mask) {
        super(errorMessage);
        boolean resolvedApplyMask = (mask & 16) != 0?false:applyMask;
        boolean resolvedAlwaysValidate = (mask & 32) != 0?true:alwaysValidate;
        this.maskPattern = "";
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.maskPattern = maskPattern;
        this.applyMask = resolvedApplyMask;
        this.alwaysValidate = resolvedAlwaysValidate;
    }
}
