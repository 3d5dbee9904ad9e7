/*
 * Holds a masked phone, a masked email, a status flag and a message, and passes them between
 * components as a Parcelable. CREATOR builds instances in two ways. fromJson reads the four JSON
 * keys. createFromParcel reads the values back in the order writeToParcel wrote them: phone,
 * email, status byte, message. Both paths turn a missing string into "" so that the constructor's
 * non-null checks pass.
 */
package app.model.mask;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MaskedContact implements Parcelable {
    public static final MaskedContactCreator CREATOR = new MaskedContactCreator((DefaultConstructorMarker) null);
    public String maskedPhone;
    public String maskedEmail;
    public final boolean status;
    public final String message;

    public static final class MaskedContactCreator implements Parcelable.Creator<app.model.mask.MaskedContact> {
        // The parameter is not used; it only marks this constructor.
        public MaskedContactCreator(DefaultConstructorMarker marker) {
        }

        /**
         * optString and nullToEmpty turn an absent key into "", and optBoolean falls back to
         * false. For example, {"Status":true} on its own gives a contact with an empty phone,
         * email and message and status true.
         */
        public final MaskedContact fromJson(JSONObject object) {
            return new app.model.mask.MaskedContact(UiUtilsKt.nullToEmpty(object.optString("MaskedPhone")),
                    UiUtilsKt.nullToEmpty(object.optString("MaskedEmail")), object.optBoolean("Status", false),
                    UiUtilsKt.nullToEmpty(object.optString("Message")));
        }

        @Override
        public MaskedContact createFromParcel(Parcel parcel) {
            String str;
            String str2;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads must follow writeToParcel's order exactly; swapping two of them would put
            // the email into maskedPhone or read the wrong bytes as the status.
            String readString = parcel.readString();
            if (readString == null) {
                readString = "";
            }
            String readString2 = parcel.readString();
            if (readString2 == null) {
                str = "";
            } else {
                str = readString2;
            }
            boolean z = false;
            // Any non-zero byte counts as true; writeToParcel only writes 1 or 0.
            if (parcel.readByte() != 0) {
                z = true;
            }
            String readString3 = parcel.readString();
            if (readString3 == null) {
                str2 = "";
            } else {
                str2 = readString3;
            }
            return new app.model.mask.MaskedContact(readString, str, z, str2);
        }

        @Override
        public MaskedContact[] newArray(int i) {
            return new app.model.mask.MaskedContact[i];

        }
    }

    /**
     * A null phone, email or message throws here; status is a primitive and needs no check.
     * maskedPhone and maskedEmail stay reassignable after construction, while status and message
     * are final.
     */
    public MaskedContact(String str, String str2, boolean z, String str3) {
        Intrinsics.checkNotNullParameter(str, "phone");
        Intrinsics.checkNotNullParameter(str2, "email");
        Intrinsics.checkNotNullParameter(str3, "message");
        maskedPhone = str;
        maskedEmail = str2;
        this.status = z;
        this.message = str3;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(maskedPhone);
        parcel.writeString(maskedEmail);
        // Status is written as one byte, 1 for true, which createFromParcel reads back with
        // readByte.
        parcel.writeByte(status ? (byte) 1 : 0);
        parcel.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
