/*
 * Parses one state entry from JSON into its code and name. Here CREATOR is only a JSON parser, not
 * a Parcelable creator.
 */
package accountinfo.model;

import org.json.JSONObject;

/** A state of the LoadState list: its code ("code|..." as the portal gives it) and its name. */
public class StateItem {
    public static final Creator CREATOR = new Creator();

    public String code = "";
    public String value = "";

    public static final class Creator {
        /**
         * Missing keys give empty strings.
         */
        public StateItem fromJson(JSONObject json) {
            StateItem s = new StateItem();
            s.code = json.optString("StateCode");
            s.value = json.optString("StateName");
            return s;
        }
    }
}
