/*
 * Holds one Parcelable record of eight strings, filled either from a JSON object by the creator's
 * fromJson or from a Parcel. Every entry path replaces null with "". The constructor starts each
 * field empty, fromJson passes each value through nullToEmpty, and createFromParcel maps a null
 * read to "". writeToParcel and createFromParcel must keep the same field order.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.UiUtilsKt;

public final class BankAccount
        implements Parcelable {

    /**
     * Android finds the parcel factory through a public static field that must be named CREATOR.
     */
    public static final BankAccountCreator CREATOR = new BankAccountCreator(null);

    public String routingId;
    public String routingNumber;
    public String bankName;
    public String stateId;
    public String cityId;
    public String createdDate;
    public String status;
    public String message;

    public BankAccount() {
        this.routingId = "";
        this.routingNumber = "";
        this.bankName = "";
        this.stateId = "";
        this.cityId = "";
        this.createdDate = "";
        this.status = "";
        this.message = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in a fixed order, routingId first and message last, which
        // createFromParcel reads back one by one. A new field must go in at the same position in
        // both methods, or every later field shifts.
        dest.writeString(this.routingId);
        dest.writeString(this.routingNumber);
        dest.writeString(this.bankName);
        dest.writeString(this.stateId);
        dest.writeString(this.cityId);
        dest.writeString(this.createdDate);
        dest.writeString(this.status);
        dest.writeString(this.message);
    }

    public static final class BankAccountCreator
            implements Creator {

        /**
         * The marker argument is ignored, and CREATOR passes null for it.
         */
        public BankAccountCreator(DefaultConstructorMarker $constructor_marker) {
        }

        /**
         * Maps the PascalCase JSON keys to fields. optString gives "" for a missing key, so an
         * empty object yields an all-empty account.
         */
        public final BankAccount fromJson(JSONObject json) {
            BankAccount account = new BankAccount();
            account.routingId = UiUtilsKt.nullToEmpty(json.optString("RoutingId"));
            account.routingNumber = UiUtilsKt.nullToEmpty(json.optString("RoutingNumber"));
            account.bankName = UiUtilsKt.nullToEmpty(json.optString("BankName"));
            account.stateId = UiUtilsKt.nullToEmpty(json.optString("StateId"));
            account.cityId = UiUtilsKt.nullToEmpty(json.optString("CityId"));
            account.createdDate = UiUtilsKt.nullToEmpty(json.optString("CreatedDate"));
            account.status = UiUtilsKt.nullToEmpty(json.optString("Status"));
            account.message = UiUtilsKt.nullToEmpty(json.optString("Message"));
            return account;
        }

        @Override
        public BankAccount createFromParcel(Parcel parcel) {
            BankAccount account = new BankAccount();
            // A null written by writeToParcel comes back as null here and is stored as "".
            String value = parcel.readString();
            account.routingId = value == null ? "" : value;
            value = parcel.readString();
            account.routingNumber = value == null ? "" : value;
            value = parcel.readString();
            account.bankName = value == null ? "" : value;
            value = parcel.readString();
            account.stateId = value == null ? "" : value;
            value = parcel.readString();
            account.cityId = value == null ? "" : value;
            value = parcel.readString();
            account.createdDate = value == null ? "" : value;
            value = parcel.readString();
            account.status = value == null ? "" : value;
            value = parcel.readString();
            account.message = value == null ? "" : value;
            return account;
        }

        @Override
        public BankAccount[] newArray(int newSize) {
            return new BankAccount[newSize];
        }
    }
}
