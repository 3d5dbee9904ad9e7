// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The answer shapes the app's parsers read (app/network/ApiResponseParser.kt and its subclasses).
 * Pick the one the request's tag goes through:
 * <ul>
 * <li>{@link #result} / {@link #resultFailure}: {@code parseDataResponse} (and the
 *   MOBILE_VALIDATION_TAG special case): {@code {"status_code":200,"responsestatus":1,
 *   "result":{"Status":1,"Message":"","Data":<data>}}}. The parser hands Data on as text.</li>
 * <li>{@link #data} / {@link #error}: {@code parseResponse}: {@code {"status":{"error":false,
 *   "code":200,"message":""},"data":<data>}}; an error is {@code status.error=true}, its code and
 *   message read from {@code status}.</li>
 * <li>{@link #statusCode}: {@code parseStatusCodeResponse}: {@code {"StatusCode":200,"Result":{...}}}.</li>
 * <li>{@link #message}: {@code parseMessageResponse}: {@code {"StatusCode":200,"Status":1,
 *   "Message":"...","Data":...}}.</li>
 * </ul>
 */
public final class Envelopes {
    private Envelopes() {
    }

    /** parseDataResponse success. {@code data} may be an object, an array or a primitive. */
    public static JsonObject result(JsonElement data) {
        return result(1, "", data);
    }

    /**
     * parseDataResponse with an explicit inner Status: 1 success, 0 failure (Message is the
     * text), 2 failure whose text is Data when Data is not empty.
     */
    public static JsonObject result(int status, String message, JsonElement data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("Status", status);
        inner.addProperty("Message", message == null ? "" : message);
        // Without data the key is left out: the parser then hands on the whole result object.
        if (data != null) inner.add("Data", data);
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.addProperty("responsestatus", 1);
        o.add("result", inner);
        return o;
    }

    /** parseDataResponse failure carrying {@code message} (Status 0). */
    public static JsonObject resultFailure(String message) {
        return result(0, message, null);
    }

    /** parseResponse success: the parser hands {@code data} on as text. */
    public static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("status", status(false, 200, ""));
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** parseResponse failure: {@code status.error=true}; the app shows {@code message}. */
    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.add("status", status(true, code, message));
        return o;
    }

    /** parseStatusCodeResponse success: Result must be an object. */
    public static JsonObject statusCode(JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.add("Result", result);
        return o;
    }

    /** parseMessageResponse: Status 1 is success and Message its payload; Data, if numeric, becomes dataValue. */
    public static JsonObject message(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("Status", status);
        o.addProperty("Message", message == null ? "" : message);
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject status(boolean error, int code, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("error", error);
        s.addProperty("code", code);
        s.addProperty("message", message == null ? "" : message);
        return s;
    }
}
