/*
 * Represents a key/value option for OptionBase pickers, with key as the id, value as the title and
 * no subtitle, and carries it through JSON and Android parcels. The two-string constructor sets
 * both fields and builds a new json holding "key" and "value". KeyValueCreator.fromJson then swaps
 * in the source object, while createFromParcel reads back the key, value and json text that
 * writeToParcel writes, in that order. putSafely writes into a JSONObject, skipping a null target
 * and printing any JSONException.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.options.OptionBase;

import kotlin.jvm.internal.Intrinsics;

import app.util.SessionManager;

public final class KeyValue extends OptionBase {
    public static final KeyValueCreator CREATOR = new KeyValueCreator(null);
    public String key = "";
    public JSONObject json;
    public String value = "";

    public KeyValue() {
    }
    @Override // app.ui.options.OptionBase
    public String getOptionId() {
        return this.key;
    }

    @Override // app.ui.options.OptionBase
    public String getSubtitle() {
        return "";
    }

    @Override // app.ui.options.OptionBase
    public String getTitle() {
        return this.value;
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

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.key);
        parcel.writeString(this.value);
        // A null json goes out as "{}" so createFromParcel always has parseable text for the third
        // string.
        String jsonString = "{}";
        JSONObject json = this.json;
        if (json != null) {
            String serialized = json.toString();
            if (serialized != null) {
                jsonString = serialized;
            }
        }
        parcel.writeString(jsonString);
    }

    public KeyValue(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        putSafely(this.json, "key", key);
        this.key = key;
        putSafely(this.json, "value", value);
        this.value = value;
        // A new JSONObject replaces json and receives both entries, so a freshly built KeyValue
        // always has json with "key" and "value"; for example, new KeyValue("1", "Home") gives
        // {"key":"1","value":"Home"}.
        this.json = new JSONObject();
        putSafely(this.json, "key", this.key);
        putSafely(this.json, "value", this.value);
    }

    public static final class KeyValueCreator implements Parcelable.Creator {
        public KeyValueCreator(SessionManager marker) {
        }

        /** CommonUtils.parseContactInfo: a null json reads as {}; "key"/"value" as toJson writes them. */
        public final KeyValue fromJson(JSONObject json) {
            JSONObject innerJsonObject = json != null ? json : new JSONObject();
            KeyValue keyValue = new KeyValue(innerJsonObject.optString("key"), innerJsonObject.optString("value"));
            keyValue.json = innerJsonObject;
            return keyValue;
        }

        /**
         * Reads the three strings that writeToParcel writes: key, value and json.
         */
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String key = parcel.readString();
            String value = parcel.readString();
            String jsonString = parcel.readString();
            // Null strings become "" so the constructor's non-null checks pass. If the json text
            // does not parse, the error is printed and the json built by the constructor stays.
            KeyValue keyValue = new KeyValue(key != null ? key : "", value != null ? value : "");
            try {
                keyValue.json = new JSONObject(jsonString != null ? jsonString : "{}");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return keyValue;
        }

        public Object[] newArray(int length) {
            return new KeyValue[length];
        }
    }
}
