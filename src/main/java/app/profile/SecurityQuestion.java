/*
 * Immutable security question, holding an id, its text and a control id, built from a JSON object
 * or a Parcel, with value-based equals, hashCode and toString. The JSON constructor accepts two
 * spellings of the id key and of the text key. The creator's fromJsonArray turns a JSON array into
 * a list of questions. The Parcel order is int id, question text, then control id, and
 * writeToParcel and the Parcel constructor must agree on it.
 */
package app.profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONArray;
import org.json.JSONObject;

import text.StringBuilderUtils;

import app.util.UiUtilsKt;

public final class SecurityQuestion implements Parcelable {

    /**
     * Android looks up this static CREATOR by name when unparcelling.
     */
    public static final SecurityQuestionCreator CREATOR;
    public final String controlId;
    public final int securityQuestionId;
    public final String securityQuestionText;

    static {
        CREATOR = new SecurityQuestionCreator(null);
    }

    public SecurityQuestion(Parcel parcel) {
        String string;
        String string2;
        int securityQuestionId = parcel.readInt();
        // Both strings are read before the null checks, in the order writeToParcel wrote them; a
        // null becomes an empty string.
        String value = parcel.readString();
        String value2 = parcel.readString();
        if (value == null) {
            string = "";
        } else {
            string = value;
        }
        if (value2 == null) {
            string2 = "";
        } else {
            string2 = value2;
        }
        this.securityQuestionId = securityQuestionId;
        this.securityQuestionText = string;
        this.controlId = string2;
    }

    public SecurityQuestion(JSONObject jSONObject) {
        // An integer SecurityQuestionId wins when that key is present; otherwise QuestionId is
        // read as a string and converted by UiUtilsKt.parseIntOrDefault.
        this.securityQuestionId = jSONObject.has("SecurityQuestionId")
                ? jSONObject.optInt("SecurityQuestionId")
                : UiUtilsKt.parseIntOrDefault(
                jSONObject.optString("QuestionId"), 0, 1);
        // The lowercase controltext key is used when present, and ControlText otherwise; for
        // example an object holding controltext "Q" and ControlText "R" yields "Q".
        this.securityQuestionText = jSONObject.optString(!jSONObject.has("controltext")
                                                          ? "ControlText" : "controltext");
        this.controlId = jSONObject.optString("ControlId");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.securityQuestionId);
        parcel.writeString(this.securityQuestionText);
        parcel.writeString(this.controlId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecurityQuestion)) {
            return false;
        }
        SecurityQuestion other = (SecurityQuestion) obj;
        if (this.securityQuestionId != other.securityQuestionId) {
            return false;
        }
        if (!Objects.equals(this.securityQuestionText,
                              other.securityQuestionText)) {
            return false;
        }
        if (!Objects.equals(this.controlId,
                              other.controlId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The text and the id times 31 are passed to combineHash; controlId's hash is then added
        // without a null check.
        int i = androidx.activity.result.OutlinedHelpers.combineHash(this.securityQuestionText,
                                             (Integer.hashCode(this.securityQuestionId)) * 31,
                                             31);
        return this.controlId.hashCode() + i;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SecurityQuestion(securityQuestionId=");
        sb.append(this.securityQuestionId);
        sb.append(", securityQuestionText=");
        sb.append(this.securityQuestionText);
        sb.append(", controlId=");
        return StringBuilderUtils.finish(sb, this.controlId, ')');
    }

    public static final class SecurityQuestionCreator implements Parcelable.Creator {
        public SecurityQuestionCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

        // Builds questions from the array, skipping entries that are not JSON objects.
        public final ArrayList<SecurityQuestion> fromJsonArray(JSONArray array) {
            // Entries are visited in index order, so the list keeps the array's order; an empty
            // array yields an empty list.
            ArrayList<SecurityQuestion> list = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Checking opt first ensures optJSONObject returns a non-null object here.
                if (array.opt(i) instanceof JSONObject) {
                    JSONObject object = array.optJSONObject(i);
                    list.add(new SecurityQuestion(object));
                }
            }
            return list;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new SecurityQuestion(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new SecurityQuestion[i];
        }
    }
}
