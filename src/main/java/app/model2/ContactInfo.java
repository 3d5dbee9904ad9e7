/*
 * Holds a phone number, a CountryCode and a KeyValue beside a JSONObject. setPhoneNumber updates
 * the field and copies it into json through putSafely, which does nothing when the target is null
 * and prints a JSONException instead of throwing it.
 */
package app.model2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactInfo {
    public CountryCode countryCode;
    public KeyValue keyValue;
    public JSONObject json;
    public String phoneNumber = "";

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        putSafely(this.json, "phoneNumber", phoneNumber);
    }

    /** putSafely under the name RegistrationObserver calls. */
    public final void setJson(JSONObject target, String key, String value) {
        putSafely(target, key, value);
    }

    public final void putSafely(JSONObject target, String key, Object value) {
        if (target != null) {
            try {
                target.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
