/*
 * Accepts blank text and text with fewer than three characters left after separators are removed.
 * Otherwise it removes the mask's non-placeholder characters "(", ")", space and "-", and rejects
 * the result when its first three characters parse to 100 or less, or fail to parse and default to
 * 0. Letters are not stripped.
 */
package app.util;

import picker.FieldValidator;

public final class PhoneNumberValidator extends FieldValidator{
    public PhoneNumberValidator(String text) {
        super(text);
    }

    @Override
    public boolean validate(String text) {
        boolean valid = true;
        if(UiUtilsKt.isNotBlank(text)) {
            CharSequence input = UiUtilsKt.nullToEmpty(text);
            String formatted = "";
            if (input.length() != 0) {
                // Characters of the mask other than the digit placeholders
                String maskSeparators = kotlin.text.StringsKt.replace("(###) ###-####", "#",
                        "", false);
                StringBuilder builder = new StringBuilder();
                int length = input.length();
                int index = 0;
                int sourceIndex = 0;
                // index and sourceIndex advance together, so the loop keeps each input character
                // that is not a mask separator.
                while (index < input.length()) {
                    char current = input.charAt(index);
                    int nextIndex = sourceIndex + 1;
                    if(sourceIndex < length && !kotlin.text.StringsKt.contains(maskSeparators, String.valueOf(current), true)) {
                        builder.append(input.charAt(sourceIndex));
                    }
                    index++;
                    sourceIndex = nextIndex;
                }
                formatted = builder.toString();
            }

            // The area code must be greater than 100
            if(formatted.length() >= 3) {
                String areaCode = formatted.substring(0, 3);
                // Example: "(012) 345-6789" becomes "0123456789", whose "012" parses to 12 and
                // fails; "(415) 555-0100" gives 415 and passes.
                if(UiUtilsKt.parseIntOrDefault(areaCode, 0) <= 100) {
                    valid = false;
                }
            }
        }
        return valid;
    }

}
