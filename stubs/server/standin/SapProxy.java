// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SAP proxy endpoint: one path ({@link #PATH}) for many operations, each named by the body's
 * "Method" field ("account/GetAccountStatus", "UsageHistory", ...), with its input in "modelData"
 * and "jsonInput" (JSON objects sent as text). Several routes classes answer operations here: each calls
 * {@code SapProxy.on(s, "Method", handler)} from its Routes.register; the path is claimed once.
 *
 * <p>Every answer has one shape, which the app's three readers all accept:
 * {@code {"status_code":200,"responsestatus":1,"result":{"status":{"code":200,"message":""},"Data":...}}}
 * (parseResponse hands on the result text, parseDataResponse the result object, and the raw readers
 * look at result.status.code and result.Data).
 */
public final class SapProxy {
    public static final String PATH = "/Service/SAPODataAPI/ODataSAPAPI";

    /** One SAP operation: gets the request and its modelData, answers with the Data part. */
    @FunctionalInterface
    public interface Method {
        JsonElement answer(Request request, JsonObject modelData) throws Exception;
    }

    private static final Map<StandInServer, Map<String, Method>> METHODS = new WeakHashMap<>();

    private SapProxy() {
    }

    /** Adds SAP operation {@code method} (matched ignoring case) to server {@code s}. */
    public static synchronized void on(StandInServer s, String method, Method handler) {
        Map<String, Method> methods = METHODS.get(s);
        if (methods == null) {
            methods = new ConcurrentHashMap<>();
            METHODS.put(s, methods);
            Map<String, Method> table = methods;
            s.on(PATH, r -> dispatch(table, r));
        }
        methods.put(method.toLowerCase(java.util.Locale.ROOT), handler);
    }

    private static Reply dispatch(Map<String, Method> methods, Request r) throws Exception {
        String name = r.field("Method", "");
        Method m = methods.get(name.toLowerCase(java.util.Locale.ROOT));
        if (m == null) {
            System.err.println("[standin] no SAP method " + name);
            return Reply.json(failure(404, "No stand-in SAP method " + name));
        }
        JsonElement data = m.answer(r, object(r.field("modelData")));
        return Reply.json(data instanceof JsonObject && ((JsonObject) data).has("status_code") ? data.getAsJsonObject() : success(data));
    }

    /** A JSON object sent as text (modelData, jsonInput); empty when missing or not an object. */
    public static JsonObject object(String text) {
        try {
            JsonElement e = text == null || text.isBlank() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    /** The answer of a successful operation. */
    public static JsonObject success(JsonElement data) {
        return envelope(200, "", data);
    }

    /** The answer of a failed operation: result.status carries the code and message. */
    public static JsonObject failure(int code, String message) {
        return envelope(code, message, null);
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject result = new JsonObject();
        result.add("status", status);
        result.add("Data", data == null ? JsonNull.INSTANCE : data);
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.addProperty("responsestatus", 1);
        o.add("result", result);
        return o;
    }
}
