/*
 * Accepts a masked phone number only if, once mask punctuation is stripped and the result trimmed,
 * it is non-empty and all digits. It must also be longer than three characters, with its first
 * three digits parsing to more than 1. Empty or null input fails.
 */
package registration.adapter;

import picker.FieldValidator;
import kotlin.text.StringsKt;

public final class PhoneMaskValidator extends FieldValidator {
    @Override
    public boolean isValid(String text) {
        if (text == null) {
            text = "";
        }

        int length = text.length();
        boolean valid = false;
        String unmaskedPhoneNumber;
        if (length == 0) {
            unmaskedPhoneNumber = "";
        } else {
            // Mask characters of the phone format, without the digit placeholders
            String maskCharacters = StringsKt.replace("(###) ###-####", "#", "", false);
            StringBuilder builder = new StringBuilder();
            int textLength = text.length();
            int index = 0;
            int position = 0;

            // Same stripping as the area code check: "(212) 555-1234" becomes "2125551234".
            while (index < text.length()) {
                char character = text.charAt(index);
                int nextPosition = position + 1;
                if (position < textLength && !StringsKt.contains(maskCharacters, String.valueOf(character), true)) {
                    builder.append(text.charAt(position));
                }

                index++;
                position = nextPosition;
            }

            unmaskedPhoneNumber = builder.toString();
        }

        if (!StringsKt.equals(unmaskedPhoneNumber, "", true)) {
            String trimmed = StringsKt.trim((CharSequence) unmaskedPhoneNumber).toString();
            int parsedNo;
            // Only strings longer than three characters get an area code, so "123" gives parsedNo
            // 0 and fails. A non-digit among the first three characters makes parseInt throw,
            // which also gives 0.
            if (!StringsKt.equals(trimmed, "", true) && trimmed.length() > 3) {
                String areaCode = trimmed.substring(0, 3);
                try {
                    parsedNo = Integer.parseInt(areaCode);
                } catch (NumberFormatException e) {
                    parsedNo = 0;
                }
            } else {
                parsedNo = 0;
            }

            int index = 0;
            boolean allDigits;

            // Any non-digit, such as an inner space or a letter, sets allDigits to false. An
            // all-digit string ends the loop with allDigits true.
            while (true) {
                if (index >= trimmed.length()) {
                    allDigits = true;
                    break;
                }

                if (!Character.isDigit(trimmed.charAt(index))) {
                    allDigits = false;
                    break;
                }

                index++;
            }

            // Both conditions are needed. "001555" is all digits but parses to 1, which is not
            // above 1, so it fails; "2125551234" gives 212 and passes.
            if (allDigits && parsedNo > 1) {
                valid = true;
            }

            return valid;
        } else {
            return valid;
        }
    }

    public PhoneMaskValidator(String message) {
        super(message);
    }
}
