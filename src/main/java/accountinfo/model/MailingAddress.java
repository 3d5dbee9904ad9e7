/*
 * Holds one mailing address, filled from JSON by CREATOR.fromJson, edited through getter and
 * setter pairs, and passed between screens as a Parcelable. The accessors map screen names onto
 * the stored fields, for example the zip code onto pin and address 1 onto addressLine1. Parcelling
 * writes the ten text fields as one string array followed by two ints, and createFromParcel reads
 * them back by position in that order.
 */
package accountinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A mailing (communication) address of a service account, as the profile answer lists it
 * ("CommunicationAddress"), edited on the mailing-address screen. Line 1 holds the house number or
 * the PO box (poBox says which), line 2 the street (and "|apartment"), pin the ZIP code.
 */
public class MailingAddress implements Parcelable {
    public static final Creator CREATOR = new Creator();

    public String addressId = "";
    public String addressLine1 = "";
    public String addressLine2 = "";
    public String addressLine3 = "";
    public String apartment = "";
    public String city = "";
    public String state = "";
    public String pin = "";
    public int addressType;
    public boolean poBox;
    public String expiry = "";
    public String formattedAddress = "";

    /**
     * The accessor names differ from the fields: address 1 and 2 are addressLine1 and
     * addressLine2, the zip code is pin, and the address type is addressType.
     */
    public String getAddress1() { return addressLine1; }
    public void setAddress1(String v) { addressLine1 = v; }
    public String getAddress2() { return addressLine2; }
    public void updateAddress2(String v) { addressLine2 = v; }
    public void setAddressLine3(String v) { addressLine3 = v; }
    public String getZipCode() { return pin; }
    public void setZipCode(String v) { pin = v; }
    public int getIsAddressType() { return addressType; }
    public void setIsAddressType(int v) { addressType = v; }
    public boolean isPOBox() { return poBox; }
    public void setPOBox(boolean v) { poBox = v; }
    public String getExpiry() { return expiry; }

    public static final class Creator implements Parcelable.Creator<MailingAddress> {
        /**
         * Absent keys give "", 0 or false, except for the address type.
         */
        public MailingAddress fromJson(JSONObject json) {
            MailingAddress m = new MailingAddress();
            m.addressId = json.optString("AddressID");
            m.addressLine1 = json.optString("CommunicationAddress");
            m.addressLine2 = json.optString("CommunicationAddress1");
            m.addressLine3 = json.optString("CommunicationAddress2");
            m.apartment = json.optString("Apartment");
            m.city = json.optString("CityName");
            m.state = json.optString("StateName");
            m.pin = json.optString("CommunicationZipCode");
            // An answer without MailAddressType gives type 1 rather than 0.
            m.addressType = json.optInt("MailAddressType", 1);
            m.poBox = json.optBoolean("IsPOBox");
            m.expiry = json.optString("ExpiryDate");
            m.formattedAddress = json.optString("FormattedAddress");
            return m;
        }

        @Override
        public MailingAddress createFromParcel(Parcel in) {
            MailingAddress m = new MailingAddress();
            String[] s = in.createStringArray();
            // Positions 0 to 9 match the string array that writeToParcel builds; reordering one
            // side alone swaps field contents.
            m.addressId = s[0]; m.addressLine1 = s[1]; m.addressLine2 = s[2]; m.addressLine3 = s[3];
            m.apartment = s[4]; m.city = s[5]; m.state = s[6]; m.pin = s[7]; m.expiry = s[8];
            m.formattedAddress = s[9];
            // The two ints are read after the array, in the order written: addressType, then the
            // PO-box flag as 1 or 0.
            m.addressType = in.readInt();
            m.poBox = in.readInt() != 0;
            return m;
        }

        @Override
        public MailingAddress[] newArray(int size) {
            return new MailingAddress[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parcelled order: the text fields first as one array, then addressType, then poBox.
        out.writeStringArray(new String[]{addressId, addressLine1, addressLine2, addressLine3, apartment,
                city, state, pin, expiry, formattedAddress});
        out.writeInt(addressType);
        out.writeInt(poBox ? 1 : 0);
    }
}
