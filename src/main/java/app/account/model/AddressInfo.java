/*
 * Carries a postal address with phone and email as eight mutable strings, and moves it between
 * Android components through a Parcel. writeToParcel writes the fields in a fixed order and the
 * nested creator reads them back in that same order. The two lists must change together whenever a
 * field is added, removed or moved.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AddressInfo implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to rebuild instances. The marker argument
     * is ignored, so null is passed.
     */
    public static final AddressInfoCreator CREATOR = new AddressInfoCreator(null);
    /**
     * Every field starts as an empty string, and parcel reads turn null into an empty string. Code
     * reading a parceled instance never sees null unless it assigns one itself.
     */
    public String line1 = "";
    public String line2 = "";
    public String city = "";
    public String state = "";
    public String postalCode = "";
    public String country = "";
    public String phone = "";
    public String email = "";

    public static final class AddressInfoCreator implements Parcelable.Creator<AddressInfo> {
        public AddressInfoCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public AddressInfo createFromParcel(Parcel parcel) {
            AddressInfo addressInfo = new AddressInfo();
            String readString = parcel.readString();
            // Shared fallback for all eight reads. It is only overwritten by the last read, so
            // every earlier null still falls back to an empty string.
            String str = "";
            if (readString == null) {
                readString = str;
            }
            addressInfo.line1 = readString;
            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = str;
            }
            addressInfo.line2 = readString2;
            String readString3 = parcel.readString();
            if (readString3 == null) {
                readString3 = str;
            }
            addressInfo.city = readString3;
            String readString4 = parcel.readString();
            if (readString4 == null) {
                readString4 = str;
            }
            addressInfo.state = readString4;
            String readString5 = parcel.readString();
            if (readString5 == null) {
                readString5 = str;
            }
            addressInfo.postalCode = readString5;
            String readString6 = parcel.readString();
            if (readString6 == null) {
                readString6 = str;
            }
            addressInfo.country = readString6;
            String readString7 = parcel.readString();
            if (readString7 == null) {
                readString7 = str;
            }
            addressInfo.phone = readString7;
            String readString8 = parcel.readString();
            if (readString8 != null) {
                str = readString8;
            }
            addressInfo.email = str;
            return addressInfo;
        }

        @Override
        public AddressInfo[] newArray(int i2) {
            return new AddressInfo[i2];
        }
    }

    public AddressInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i2) {
        // The order here is the wire format: line1, line2, city, state, postalCode, country,
        // phone, email. It must match createFromParcel read for read.
        parcel.writeString(this.line1);
        parcel.writeString(this.line2);
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.postalCode);
        parcel.writeString(this.country);
        parcel.writeString(this.phone);
        parcel.writeString(this.email);
    }
}
