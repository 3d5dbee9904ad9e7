/*
 * Carries one prepaid bill's figures as strings, filled from the bill JSON by fromJson and passed
 * between components as a Parcelable. fromJson reads each field by its JSON key and does not fail
 * on a missing key or a null object. writeToParcel and CREATOR move the ten fields in one fixed
 * order, and that order is the only thing tying a written parcel to its read. Values are neither
 * parsed nor checked here, so amounts and dates keep whatever format the reply used.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/**
 * Bill summary fields parsed from JSON and parcelled in declaration order.
 */
public final class PrepaidBillSummary implements Parcelable {
/** The total bill amount. */
    public String billAmount = "";
    public String billDate = "";
    public String billingHistoryId = "";
    public String currentBalance = "";
    public String currentReading = "";
    public String fixedCharges = "";
    public String meterRent = "";
    public String creditDebitDeferment = "";
    public String arrears = "";
    public String consumption = "";

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * A null argument is treated as an empty object, which leaves every field "".
     */
    public static PrepaidBillSummary fromJson(JSONObject jsonObject) {
        PrepaidBillSummary billSummary2 = new PrepaidBillSummary();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // optString with one argument returns "" for an absent key, so a reply without BillAmount
        // leaves billAmount empty rather than null.
        String optString = UiUtilsKt.nullToEmpty(jsonObject.optString("BillAmount"));
        billSummary2.billAmount = optString;
        String optString2 = UiUtilsKt.nullToEmpty(jsonObject.optString("BillDate"));
        billSummary2.billDate = optString2;
        String optString3 = UiUtilsKt.nullToEmpty(jsonObject.optString("BillingHistoryId"));
        billSummary2.billingHistoryId = optString3;
        String optString4 = UiUtilsKt.nullToEmpty(jsonObject.optString("CurrentBalance"));
        billSummary2.currentBalance = optString4;
        String optString5 = UiUtilsKt.nullToEmpty(jsonObject.optString("CurrentReading"));
        billSummary2.currentReading = optString5;
        String optString6 = UiUtilsKt.nullToEmpty(jsonObject.optString("FixedCharges"));
        billSummary2.fixedCharges = optString6;
        String optString7 = UiUtilsKt.nullToEmpty(jsonObject.optString("MeterRent"));
        billSummary2.meterRent = optString7;
        String optString8 = UiUtilsKt.nullToEmpty(jsonObject.optString("CreditDebitDeferment"));
        billSummary2.creditDebitDeferment = optString8;
        String optString9 = UiUtilsKt.nullToEmpty(jsonObject.optString("Arrears"));
        billSummary2.arrears = optString9;
        // Unlike the other fields, this one is not wrapped in nullToEmpty.
        String optString10 = jsonObject.optString("Consumption");
        // optString still gives "" for a missing key, so consumption is non-null after fromJson
        // even without the wrapper.
        billSummary2.consumption = optString10;
        return billSummary2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in createFromParcel field for field; adding a
        // field means adding it at the same position in both.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // writeString accepts null, so a field that came back null from an earlier parcel is
        // written again as null.
        parcel.writeString(this.billAmount);
        parcel.writeString(this.billDate);
        parcel.writeString(this.billingHistoryId);
        parcel.writeString(this.currentBalance);
        parcel.writeString(this.currentReading);
        parcel.writeString(this.fixedCharges);
        parcel.writeString(this.meterRent);
        parcel.writeString(this.creditDebitDeferment);
        parcel.writeString(this.arrears);
        parcel.writeString(this.consumption);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a parcel.
     */
    public static final Creator<PrepaidBillSummary> CREATOR = new Creator<PrepaidBillSummary>() {
        @Override
        public PrepaidBillSummary createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            PrepaidBillSummary billSummary2 = new PrepaidBillSummary();
            // readString may return null, so after a round trip a field can hold null where it
            // started as "".
            billSummary2.billAmount = parcel.readString();
            billSummary2.billDate = parcel.readString();
            billSummary2.billingHistoryId = parcel.readString();
            billSummary2.currentBalance = parcel.readString();
            billSummary2.currentReading = parcel.readString();
            billSummary2.fixedCharges = parcel.readString();
            billSummary2.meterRent = parcel.readString();
            billSummary2.creditDebitDeferment = parcel.readString();
            billSummary2.arrears = parcel.readString();
            billSummary2.consumption = parcel.readString();
            return billSummary2;
        }

        @Override
        public PrepaidBillSummary[] newArray(int size) {
            // Returns an array of nulls for the framework to fill; no objects are created here.
            return new PrepaidBillSummary[size];
        }
    };
}
