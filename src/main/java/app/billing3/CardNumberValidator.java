/*
 * Field validator that rejects input made only of zeros, surrounding whitespace and the separators
 * - / ( ). Input with any other character left over passes.
 */
package app.billing3;

import kotlin.text.StringsKt;

import app.util.UiUtilsKt;
import picker.FieldValidator;

public final class CardNumberValidator extends FieldValidator {
    public CardNumberValidator(String str) {
        super(str);
    }

    @Override // picker.FieldValidator
    public boolean isValid(String str) {
        // Null input is checked as an empty string.
        if (str == null) {
            str = "";
        }
        String replace;
        boolean isBlank = false;
        try {
            // Leading, trailing and zero characters plus separators are ignored before the blank check
            replace = StringsKt.replace(StringsKt.trim((CharSequence) str).toString(), "0", "", false);
            // Each separator is removed only when present, after the zeros. For example " 00-(0)/0
            // " reduces to "" and fails, while "0-5" reduces to "5" and passes.
            if (StringsKt.contains(replace, "-", false)) {
                replace = StringsKt.replace(replace, "-", "", true);
            }
            if (StringsKt.contains(replace, "/", false)) {
                replace = StringsKt.replace(replace, "/", "", true);
            }
            if (StringsKt.contains(replace, "(", false)) {
                replace = StringsKt.replace(replace, "(", "", true);
            }
            if (StringsKt.contains(replace, ")", false)) {
                replace = StringsKt.replace(replace, ")", "", true);
            }
            isBlank = UiUtilsKt.isBlank(replace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !isBlank;
    }
}
