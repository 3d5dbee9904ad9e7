/*
 * Immutable phone type, holding a code and a name, that can be built from a JSON object or a
 * Parcel and passed between Android components. writeToParcel and the Parcel constructor must keep
 * the same order: int, then string. equals, hashCode and toString are value-based over both
 * fields.
 */
package app.profile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONObject;

import text.StringBuilderUtils;

import app.util.UiUtilsKt;

public final class PhoneType implements Parcelable {

    /**
     * Android finds the public static CREATOR field by reflection when unparcelling, so it must
     * keep this name.
     */
    public static final PhoneTypeCreator CREATOR;
    public final int masterCode;
    public final String typeName;

    static {
        CREATOR = new PhoneTypeCreator(null);
    }

    public PhoneType(Parcel parcel) {
        String string;
        int masterCode = parcel.readInt();
        String value = parcel.readString();
        // A null string read from the Parcel becomes an empty name, so typeName is never null
        // after this constructor.
        if (value == null) {
            string = "";
        } else {
            string = value;
        }
        this.masterCode = masterCode;
        this.typeName = string;
    }

    public PhoneType(JSONObject jSONObject) {
        // MasterCode is read as a string and converted with UiUtilsKt.parseIntOrDefault; Name is
        // read with optString.
        this.masterCode = UiUtilsKt.parseIntOrDefault(
                jSONObject.optString("MasterCode"), 0, 1);
        this.typeName = jSONObject.optString("Name");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.masterCode);
        parcel.writeString(this.typeName);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneType)) {
            return false;
        }
        PhoneType other = (PhoneType) obj;
        if (this.masterCode != other.masterCode) {
            return false;
        }
        if (!Objects.equals(this.typeName,
                              other.typeName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // typeName.hashCode() is called without a null check; for masterCode 2 and name "A" the
        // hash is 2*31 + 65 = 127.
        return ((Integer.hashCode(this.masterCode)) * 31)
                + this.typeName.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PhoneType(masterCode=");
        sb.append(this.masterCode);
        sb.append(", typeName=");
        return StringBuilderUtils.finish(sb, this.typeName, ')');
    }

    public static final class PhoneTypeCreator implements Parcelable.Creator {
        public PhoneTypeCreator(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new PhoneType(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new PhoneType[i];
        }
    }
}
