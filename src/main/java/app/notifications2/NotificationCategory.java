/*
 * Names one notification category and holds the ContactPreference entries under it, which
 * AccountNotificationSettings fills while parsing. Only the name travels through a Parcel:
 * createFromParcel reads NotificationCategory from the JSON string, so a parcelled category
 * arrives with an empty preferences list.
 */
package app.notifications2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationCategory implements Parcelable {
    public static final Creator CREATOR = new Creator();
    public String category;
    public JSONObject rawJson;
    public ArrayList<ContactPreference> preferences;

    public static final class Creator implements Parcelable.Creator<NotificationCategory> {
        @Override
        public NotificationCategory createFromParcel(Parcel in) {
            try {
                String json = in.readString();
                // Null parses as {}, and optString then yields "". That empty string replaces the
                // BillingReady default, so the category's name reads as "".
                if (json == null) {
                    json = "{}";
                }
                JSONObject jsonObject = new JSONObject(json);
                NotificationCategory category = new NotificationCategory();
                String value = jsonObject.optString("NotificationCategory");
                category.setCategory(value);
                // Keeping the parsed object makes writeToParcel send the same string back
                // unchanged.
                category.rawJson = jsonObject;
                return category;
            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked.
                throw sneakyThrow(e);
            }
        }

        @Override
        public NotificationCategory[] newArray(int size) {
            return new NotificationCategory[size];
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * A new instance is named BillingReady and has no preferences until setCategory or the parser
     * changes it.
     */
    public NotificationCategory() {
        this.category = "BillingReady";
        this.preferences = new ArrayList<>(0);
    }

    public final void setCategory(String value) {
        this.category = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject rawJson = this.rawJson;
        String json;
        // A category built in code has no rawJson and parcels with just its name.
        if (rawJson == null) {
            try {
                // A null category name is dropped by put, so the parcel holds {} and the receiver
                // gets "".
                rawJson = new JSONObject().put("NotificationCategory", category);
            } catch (JSONException e) {
                throw Creator.sneakyThrow(e);
            }
        }
        if (rawJson == null || (json = rawJson.toString()) == null) {
            json = "{}";
        }
        dest.writeString(json);
    }
}
