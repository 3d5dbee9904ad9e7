/*
 * Checks that a customer number field holds something other than zeros and separators, and reports
 * a fixed message when it does not.
 */
package app.billing3;

import kotlin.text.StringsKt;

import app.util.UiUtilsKt;
import picker.FieldValidator;

public final class CustomerNumberValidator2 extends FieldValidator {
    public CustomerNumberValidator2() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    @Override
    public boolean isValid(String text) {
        // Null is treated as an empty string, which ends up invalid.
        if (text == null)   text = "";

        boolean invalid = false;
        try {
            text = StringsKt.trim((CharSequence) text).toString();
            // Every 0 is removed, not only leading ones, along with -, /, ( and ). For example,
            // 00-(0) strips to empty and fails, while 0123 leaves 123 and passes.
            text = StringsKt.replace(text, "0", "", false);
            if (StringsKt.contains(text, "-", false)) text = StringsKt.replace(text, "-", "", true);
            if (StringsKt.contains(text, "/", false)) text = StringsKt.replace(text, "/", "", true);
            if (StringsKt.contains(text, "(", false)) text = StringsKt.replace(text, "(", "", true);
            if (StringsKt.contains(text, ")", false)) text = StringsKt.replace(text, ")", "", true);
            invalid = UiUtilsKt.isBlank(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !invalid;
    }
}
