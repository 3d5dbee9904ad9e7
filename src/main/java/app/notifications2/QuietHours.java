/*
 * Holds the quiet-hours window of the notification settings (from and to times as text, a time
 * zone and an on flag) and carries it through a Parcel as JSON. Creator.fromJson reads HoursFrom,
 * HoursTo, TimeZone and IsQuietHours. writeToParcel either returns the JSON the instance was
 * parsed from or builds one under those same keys, so createFromParcel can rebuild it through
 * fromJson.
 */
package app.notifications2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.UiUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuietHours  implements Parcelable {
    public  static  final Creator CREATOR = new Creator();
    public String hoursFrom;
    public String hoursTo;
    public boolean isQuietHours;
    /**
     * When parsed from the settings response, this is the whole settings object, so parcelling
     * sends all of it, categories included.
     */
    public JSONObject rawJson;
    public String timeZone;

    public static final class Creator implements Parcelable.Creator<QuietHours> {
        @Override
        public QuietHours createFromParcel(Parcel in) {
            try {
                String json = in.readString();
                // A null string parses as {}, which gives empty times and a false flag.
                if (json == null) {
                    json = "{}";
                }
                JSONObject jsonObject = new JSONObject(json);
                return fromJson(jsonObject);
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public QuietHours[] newArray(int size) {
            return new QuietHours[size];
        }

        public final QuietHours fromJson(JSONObject jsonObject) {
            QuietHours quietHours = new QuietHours();
            // optString gives "" for a missing key, so parsing {} sets both times to "" rather
            // than the constructor's 8:00 PM and 6:00 AM.
            String hoursFrom = jsonObject.optString("HoursFrom");
            quietHours.hoursFrom = hoursFrom;
            String hoursTo = jsonObject.optString("HoursTo");
            quietHours.hoursTo = hoursTo;
            String timeZone = UiUtilsKt.nullToEmpty(jsonObject.optString("TimeZone"));
            quietHours.timeZone = timeZone;
            // Absent means false. The settings' quietHoursEnabled reads this same key.
            quietHours.isQuietHours = jsonObject.optBoolean("IsQuietHours", false);
            quietHours.rawJson = jsonObject;
            return quietHours;
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * These defaults apply only to instances built here, because fromJson overwrites every field.
     */
    public QuietHours() {
        this.hoursFrom = "8:00 PM";
        this.hoursTo = "6:00 AM";
        this.timeZone = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject rawJson = this.rawJson;
        String json;
        // An instance made with the constructor has no rawJson, so its fields are written under
        // the same keys and rebuilt by the receiver.
        if (rawJson == null) {
            try {
                rawJson = new JSONObject()
                        .put("HoursFrom", this.hoursFrom)
                        .put("HoursTo", this.hoursTo)
                        .put("TimeZone", this.timeZone)
                        .put("IsQuietHours", this.isQuietHours);
            } catch (JSONException e) {
                // A JSONException from put is wrapped in a RuntimeException rather than rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        }
        if ((json = rawJson.toString()) == null) {
            json = "{}";
        }
        dest.writeString(json);
    }
}
