/*
 * Carries a response code, which stays -1 until set, along with a title, message and JSON object;
 * putJsonValue writes a key into a given object.
 */
package app.model2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHolder {
    public int code = -1;
    public String title = "";
    public String message = "";
    public JSONObject json;

    public final void putJsonValue(JSONObject target, String key, Object value) {
        if (target != null) {
            try {
                target.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
