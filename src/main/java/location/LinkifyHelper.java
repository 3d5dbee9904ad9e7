/*
 * Parses the field's first response value as a JSONObject and copies four keys into a new
 * StateLocation. The parsed object is kept in rawJson.
 */
package location;

import app.form.model.SmartFormField;
import app.form.model.StateLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state a smart-form "State" field holds: its first response is the chosen state's JSON
 * (ID, Name, ZipCode, StateCode), read the same way SmartFormField.getValueString reads it; null when
 * the response is not such JSON.
 */
public final class LinkifyHelper {
    private LinkifyHelper() {
    }

    public static StateLocation getStateLocation(SmartFormField field) {
        try {
            // A value that is not valid JSON throws JSONException, which the catch turns into
            // null.
            JSONObject json = new JSONObject(field.getFirstResponse().value);
            StateLocation location = new StateLocation();
            // The opt reads never throw: a missing ID becomes 0 and a missing string key becomes
            // the empty string.
            location.setId(json.optInt("ID"));
            location.setName(json.optString("Name"));
            location.setZipCode(json.optString("ZipCode"));
            location.setStateCode(json.optString("StateCode"));
            location.rawJson = json;
            return location;
        } catch (JSONException e) {
            return null;
        }
    }
}
