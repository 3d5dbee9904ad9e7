/*
 * Represents a selectable country entry (name, dial code and code) for OptionBase lists, and moves
 * it through Android parcels and JSON. The option id is code, the title is name, and the subtitle
 * adds the dial code in brackets. writeToParcel and the Parcel constructor must write and read the
 * same four strings in the same order. CountryCodeCreator builds instances either from a parcel or
 * from a JSON object with "name", "dial_code" and "code" keys.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.ui.options.OptionBase;

import kotlin.jvm.internal.Intrinsics;

import registration.adapter.SetterCheckKt;

import app.util.SessionManager;

public final class CountryCode extends OptionBase {
    public static final CountryCodeCreator CREATOR = new CountryCodeCreator(null);
    public String code = "";
    public String dialCode = "";
    public JSONObject json;
    public String name = "";

    public CountryCode() {
    }
    @Override // app.ui.options.OptionBase
    public String getOptionId() {
        return this.code;
    }

    @Override // app.ui.options.OptionBase
    public String getSubtitle() {
        // Starts the text as name followed by " (", then hands the builder, the dial code and ')'
        // to SetterCheckKt.appendWrapped, whose string is the subtitle.
        StringBuilder subtitleBuilder = new StringBuilder();
        subtitleBuilder.append(this.name);
        subtitleBuilder.append(" (");
        return SetterCheckKt.appendWrapped(subtitleBuilder, this.dialCode, ')');
    }

    @Override // app.ui.options.OptionBase
    public String getTitle() {
        return this.name;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeString(this.dialCode);
        parcel.writeString(this.code);
        // A null json is written as "{}" so the reader always gets parseable text, and the Parcel
        // constructor rebuilds an empty object rather than failing.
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

    /**
     * Reads in write order: name, dialCode, code, then the json text. A null string becomes "" (or
     * "{}" for json), and a JSONException from malformed json text leaves through sneakyThrow
     * without being declared.
     */
    public CountryCode(Parcel parcel) {
        this();
        try {
            String name = parcel.readString();
            if (name == null) {
                name = "";
            }
            this.name = name;
            String dialCode = parcel.readString();
            if (dialCode == null) {
                dialCode = "";
            }
            this.dialCode = dialCode;
            String code = parcel.readString();
            if (code == null) {
                code = "";
            }
            this.code = code;
            String jsonString = parcel.readString();
            this.json = new JSONObject(jsonString != null ? jsonString : "{}");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class CountryCodeCreator implements Parcelable.Creator<CountryCode> {
        public CountryCodeCreator(SessionManager marker) {
        }

        public final CountryCode fromJson(JSONObject json) {
            // A null argument reads as an empty object, and optString gives "" for a missing key,
            // so every field ends up non-null; json keeps the given object itself.
            JSONObject innerJsonObject = json != null ? json : new JSONObject();
            CountryCode countryCode = new CountryCode();
            countryCode.json = innerJsonObject;
            String name = innerJsonObject.optString("name");
            Intrinsics.checkNotNullExpressionValue(name, "innerJsonObject.optString(\"name\")");
            countryCode.name = name;
            String dialCode = innerJsonObject.optString("dial_code");
            Intrinsics.checkNotNullExpressionValue(dialCode, "innerJsonObject.optString(\"dial_code\")");
            countryCode.dialCode = dialCode;
            String code = innerJsonObject.optString("code");
            Intrinsics.checkNotNullExpressionValue(code, "innerJsonObject.optString(\"code\")");
            countryCode.code = code;
            return countryCode;
        }

        public CountryCode createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new CountryCode(parcel);
        }

        public CountryCode[] newArray(int length) {
            return new CountryCode[length];
        }
    }
}
