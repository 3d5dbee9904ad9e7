package app.validation;

import org.json.JSONObject;

import picker.FieldValidator;

import kotlin.text.StringsKt;

import app.util.UiUtilsKt;

public final class CodeValidator extends FieldValidator {
    // 0 checks the numeric prefix of a code, any other value checks a JSON "questionId"
    public int field;
    public boolean optional = true;

    @Override
    public boolean isValid(String value) {
        try {
            switch(this.field) {
                case 0:
                    if(this.optional || !UiUtilsKt.isBlank(value)) {
                        // Strips "(" and takes the first three characters; a value shorter than
                        // three or non-digits fail the check (caught below).
                        String code = StringsKt.replace(value, "(", "", false).substring(0, 3);
                        // Example: "(123) 456" becomes "123", and 123 > 100 passes.
                        return Integer.parseInt(code) > 100;
                    } else {
                        return true;
                    }
                default:
                    String questionId = new JSONObject(value).optString("questionId");
                    // With optional false this passes even when questionId is missing or empty.
                    return questionId.length() > 0 || !this.optional;
            }
        } catch (NumberFormatException | IndexOutOfBoundsException | org.json.JSONException invalidCode) {
            return false;
        } catch (Throwable thrown) {
            // Other errors reach the caller unchecked.
            throw sneakyThrow(thrown);
        }
    }

    public CodeValidator(String errorMessage, boolean optional, int field) {
        super(errorMessage);
        this.field = field;
        switch(this.field) {
            case 0:
                this.optional = true;
                this.optional = optional;
                break;
            default:
                this.optional = optional;
        }

    }

    // bit 2 of mask selects the default for optional
    public CodeValidator(String errorMessage, boolean optional, int mask, int field) {
        // Any field other than 1 collapses to 0, so only 0 and 1 reach the main constructor.
        this(errorMessage, (mask & 2) != 0?true:optional, field != 1?0:1);
    }

    // rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
