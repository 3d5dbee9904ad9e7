/*
 * Accepts a value when, after trimming and removing every 0, hyphen, slash and parenthesis,
 * UiUtilsKt.isBlank does not judge the remainder blank. No length or digit-only check is made.
 */
package app.billing3;

import kotlin.text.StringsKt;

import app.util.UiUtilsKt;
import picker.FieldValidator;

public final class CustomerNumberValidator extends FieldValidator {
    public CustomerNumberValidator() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            value = "";
        }
        boolean blank = false;
        try {
            // Example: " 0-0/(0) " is stripped down to an empty string, while "12-34" keeps
            // "1234".
            String p0 = StringsKt.replace(StringsKt.trim((CharSequence) value).toString(), "0", "", false);
            if (StringsKt.contains(p0, "-", false)) {
                p0 = StringsKt.replace(p0, "-", "", true);
            }
            if (StringsKt.contains(p0, "/", false)) {
                p0 = StringsKt.replace(p0, "/", "", true);
            }
            if (StringsKt.contains(p0, "(", false)) {
                p0 = StringsKt.replace(p0, "(", "", true);
            }
            blank = UiUtilsKt.isBlank(StringsKt.contains(p0, ")", false) ? StringsKt.replace(p0, ")", "", true) : p0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !blank;
    }
}
