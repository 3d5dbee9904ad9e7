/*
 * Wraps one time-zone JSON object and carries it between components as a Parcel, writing rawJson
 * as a string and parsing it back through Creator.fromJson.
 */
package app.notifications2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimeZoneInfo implements Parcelable {
    public static final Creator CREATOR = new Creator();
    /**
     * The only state of the class. It is null on a new instance, which then parcels as {}.
     */
    public JSONObject rawJson;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject rawJson = this.rawJson;
        String json;
        if (rawJson == null || (json = rawJson.toString()) == null) {
            json = "{}";
        }
        dest.writeString(json);
    }

    public static final class Creator implements Parcelable.Creator<TimeZoneInfo> {
        @Override
        public TimeZoneInfo createFromParcel(Parcel in) {
            try {
                String json = in.readString();
                // A null string parses as {}, so the receiver gets an instance whose rawJson is an
                // empty object.
                if (json == null) {
                    json = "{}";
                }
                JSONObject jsonObject = new JSONObject(json);
                return fromJson(jsonObject);
            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked.
                throw sneakyThrow(e);
            }
        }

        @Override
        public TimeZoneInfo[] newArray(int size) {
            return new TimeZoneInfo[size];
        }

        public final TimeZoneInfo fromJson(JSONObject jsonObject) {
            TimeZoneInfo tz = new TimeZoneInfo();
            jsonObject.optString("TimeZoneName");
            jsonObject.optString("UTCOffsetMinute");
            jsonObject.optInt("TimeZoneId");
            // The parsed object is kept whole, and it is exactly what writeToParcel sends back.
            tz.rawJson = jsonObject;
            return tz;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
