/*
 * Checks the area code of a masked phone number. It strips the mask's punctuation, takes the first
 * three remaining characters and rejects them when they do not parse above 100. Blank input
 * passes, and so does input with fewer than three characters left after stripping.
 */
package registration.adapter;

import android.util.Log;

import app.util.UiUtilsKt;
import com.pelnelio.scm.application.GlobalAccess;
import picker.FieldValidator;
import kotlin.text.StringsKt;

public final class PhoneAreaCodeValidator extends FieldValidator {
    @Override
    public boolean isValid(String text) {
        // Blank text counts as valid; only non-blank text reaches the area code check.
        boolean notBlank = UiUtilsKt.isNotBlank(text);
        boolean valid = true;
        if (notBlank) {
            CharSequence phoneNumber = UiUtilsKt.nullToEmpty(text);
            boolean isEmpty = phoneNumber.length() == 0;
            String rawPhoneNumber = "";
            if (!isEmpty) {
                // Mask characters of the phone format, without the digit placeholders
                String maskCharacters = StringsKt.replace("(###) ###-####", "#", "", false);
                StringBuilder builder = new StringBuilder();
                int length = phoneNumber.length();
                int index = 0;
                int position = 0;

                // index and position advance together, so each character is tested and kept unless
                // it is "(", ")", " " or "-". For example, "(212) 555-1234" becomes "2125551234".
                while (index < phoneNumber.length()) {
                    char character = phoneNumber.charAt(index);
                    int nextPosition = position + 1;
                    if (position < length && !StringsKt.contains(maskCharacters, String.valueOf(character), true)) {
                        builder.append(phoneNumber.charAt(position));
                    }

                    index++;
                    position = nextPosition;
                }

                rawPhoneNumber = builder.toString();
            }

            // With fewer than three characters left, as with "(21", the check is skipped and the
            // method returns true.
            if (rawPhoneNumber.length() >= 3) {
                String areaCode = rawPhoneNumber.substring(0, 3);
                GlobalAccess globalAccess = GlobalAccess.instance;
                // Logs the area code at error level only when the global logging flag is on.
                if (globalAccess.loggingEnabled) {
                    Log.e("PhoneInitials", areaCode);
                }

                // The first three digits must form a number above 100
                if (UiUtilsKt.parseIntOrDefault(areaCode, 0, 1) <= 100) {
                    valid = false;
                }
            }
        }

        return valid;
    }

    public PhoneAreaCodeValidator(String message) {
        super(message);
    }
}
