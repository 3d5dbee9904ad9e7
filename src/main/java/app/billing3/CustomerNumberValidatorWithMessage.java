/*
 * Accepts a customer number when text remains after trimming and removing zeros and the separators
 * -, /, ( and ). The message shown on failure is supplied by the caller.
 */
package app.billing3;

import kotlin.text.StringsKt;

import app.util.UiUtilsKt;
import picker.FieldValidator;

public final class CustomerNumberValidatorWithMessage extends FieldValidator{
    /**
     * @param message error message of this validator
     */
    public CustomerNumberValidatorWithMessage(String message) {
        super(message);
    }

    @Override
    public boolean isValid(String text) {

        // Null input is handled as an empty string, which is rejected.
        if (text == null) {
            text = "";
        }
        boolean value = false;
        try {

            // Zeros are removed anywhere in the string, so 1000 reduces to 1 and is accepted,
            // while 0/0 reduces to empty and is rejected.
            text = StringsKt.replace(StringsKt.trim((CharSequence) text).toString(), "0", "", false);
            if(StringsKt.contains(text,"-", false)){
                text = StringsKt.replace(text, "-","",true);
            }
            if(StringsKt.contains(text,"/", false)){
                text = StringsKt.replace(text, "/","",true);
            }
            if(StringsKt.contains(text,"(", false)){
                text = StringsKt.replace(text, "(","",true);
            }
            if(StringsKt.contains(text,")", false)){
                text = StringsKt.replace(text, ")","",true);
            }
            // The result is the negation of UiUtilsKt.isBlank on what remains. An exception before
            // this line leaves value false, so the input is accepted.
            value  = UiUtilsKt.isBlank(text);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return !value;

    }
}
