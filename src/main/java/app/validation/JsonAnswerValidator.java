package app.validation;

import org.json.JSONObject;

import picker.FieldValidator;

public final class JsonAnswerValidator extends FieldValidator {
    public boolean optional = true;

    @Override
    public boolean isValid(String value) {
        try {
            String answer = (new JSONObject(value)).optString("answer");
            // With optional false this passes even when "answer" is empty or absent.
            return answer.length() > 0 || !this.optional;
        } catch (Throwable thrown) {
            // Malformed JSON is reported as invalid.
            return false;
        }
    }

    // bit 2 of mask selects the default for optional
    public JsonAnswerValidator(String errorMessage, boolean optional, int mask) {
        super(errorMessage);
        boolean resolvedOptional = (mask & 2) != 0?true:optional;
        this.optional = resolvedOptional;
    }

    // rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
