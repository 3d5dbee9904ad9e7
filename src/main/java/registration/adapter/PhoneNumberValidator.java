/*
 * Checks that a phone field holds more than zeros and separator punctuation. When the InputField's
 * flag is set, the check always runs; otherwise blank text is accepted at once and only non-blank
 * text is checked. Both branches strip the text the same way and return the negation of
 * UiUtilsKt.isBlank on what remains.
 */
package registration.adapter;

import app.model2.InputField;
import app.util.UiUtilsKt;
import picker.FieldValidator;
import kotlin.text.StringsKt;

public final class PhoneNumberValidator extends FieldValidator {
    /**
     * Read on every isValid call, so the flag's current value decides which branch runs.
     */
    public final InputField inputField;

    @Override
    public boolean isValid(String text) {
        boolean isBlank;
        if (this.inputField.isFlagSet()) {
            try {
                String input;
                if (text == null) {
                    input = "";
                } else {
                    input = text;
                }

                // Drops zeros and phone mask characters, so a number made only of those counts as blank
                String digits = StringsKt.replace(StringsKt.trim((CharSequence) input).toString(), "0", "", false);
                // Each kind of character is removed in turn. For example, "(012) 3-4" loses "0",
                // then "-", then "(" and ")", leaving "12 34".
                if (StringsKt.contains(digits, "-", false)) {
                    digits = StringsKt.replace(digits, "-", "", true);
                }

                if (StringsKt.contains(digits, "/", false)) {
                    digits = StringsKt.replace(digits, "/", "", true);
                }

                if (StringsKt.contains(digits, "(", false)) {
                    digits = StringsKt.replace(digits, "(", "", true);
                }

                if (StringsKt.contains(digits, ")", false)) {
                    digits = StringsKt.replace(digits, ")", "", true);
                }

                isBlank = UiUtilsKt.isBlank(digits);
            } catch (Exception e) {
                e.printStackTrace();
                isBlank = false;
            }

            return !isBlank;
        } else if (!UiUtilsKt.isBlank(text)) {
            try {
                String input;
                if (text == null) {
                    input = "";
                } else {
                    input = text;
                }

                // For example, "000-000" is stripped down to an empty string, and the result turns
                // on UiUtilsKt.isBlank of that.
                String digits = StringsKt.replace(StringsKt.trim((CharSequence) input).toString(), "0", "", false);
                if (StringsKt.contains(digits, "-", false)) {
                    digits = StringsKt.replace(digits, "-", "", true);
                }

                if (StringsKt.contains(digits, "/", false)) {
                    digits = StringsKt.replace(digits, "/", "", true);
                }

                if (StringsKt.contains(digits, "(", false)) {
                    digits = StringsKt.replace(digits, "(", "", true);
                }

                if (StringsKt.contains(digits, ")", false)) {
                    digits = StringsKt.replace(digits, ")", "", true);
                }

                isBlank = UiUtilsKt.isBlank(digits);
            } catch (Exception e) {
                e.printStackTrace();
                isBlank = false;
            }

            return !isBlank;
        } else {
            return true;
        }
    }

    public PhoneNumberValidator(InputField inputField, String message) {
        super(message);
        this.inputField = inputField;
    }
}
