/*
 * Validates the length of the "answer" string inside a JSON object, using the same min and max
 * rules as a plain length check. isValid parses the value, measures the answer and applies both
 * bounds, where Integer.MIN_VALUE and Integer.MAX_VALUE switch a bound off.
 */
package app.validation;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import picker.FieldValidator;

import app.util.UiUtilsKt;

public final class JsonAnswerLengthValidator extends FieldValidator {
    public int maxLength;
    public int minLength;
    public boolean optional = true;

    public JsonAnswerLengthValidator(int minLength, int maxLength, String errorMessage, boolean optional) {
        super(errorMessage);
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.optional = optional;
    }

    @Override
    public boolean isValid(String value) {
        try {
            boolean lengthIsOk = false;
            // Inverted bounds are a setup error, so they throw instead of returning false, and
            // this happens before any parsing.
            if(this.minLength > this.maxLength) {
                String message = String.format(Locale.getDefault(), "'minLength' (%d) should be smaller than 'maxLength' (%d)", Arrays.copyOf(new Object[]{Integer.valueOf(this.minLength), Integer.valueOf(this.maxLength)}, 2));
                throw new IllegalStateException(message);
            } else {
                // optString yields an empty string when "answer" is absent, so a missing key is
                // measured as length 0.
                String answer = (new JSONObject(value)).optString("answer");
                int len = answer.length();
                boolean isMinLengthOk = this.minLength == Integer.MIN_VALUE || len >= this.minLength;
                // With optional false a blank answer skips the minimum length check.
                if(!this.optional && UiUtilsKt.isBlank(answer)) {
                    isMinLengthOk = true;
                }

                // Example: min 2 and max 5 with answer "abc" give length 3, which passes both
                // bounds, while "abcdef" fails the maximum.
                lengthIsOk = isMinLengthOk && (this.maxLength == Integer.MAX_VALUE || len <= this.maxLength);
                return lengthIsOk;
            }
        } catch (Throwable thrown) {
            // Malformed input is reported as invalid; other exceptions propagate unchecked.
            if(thrown instanceof JSONException) {
                return false;
            }
            // The IllegalStateException from inverted bounds also lands here and is rethrown
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
