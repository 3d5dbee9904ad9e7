/*
 * Holds one bill's display strings, built from a JSON object and carried between Android
 * components as a Parcelable. fromJson maps each JSON key to one field, turning missing values
 * into empty strings and passing the money fields through formatDecimal. writeToParcel and
 * createFromParcel move the 21 strings and then the raw JSON text, in one fixed order that both
 * must keep. The raw JSON travels as text and is parsed back into a JSONObject on read.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.UiUtilsKt;

public final class BillSummary implements Parcelable {

    /**
     * Android looks this field up by the name CREATOR when rebuilding a parcelled BillSummary;
     * code that starts from JSON calls CREATOR.fromJson.
     */
    public static final BillSummaryCreator CREATOR = new BillSummaryCreator(null);
    /**
     * Each string field starts as "", so an instance made with new holds no null strings unless a
     * caller assigns one.
     */
    public String usageType = "";
    public String usageThisPeriod = "";
    public String energyCharge = "";
    public String supplyServiceCharge = "";
    public String discountsAndConcessions = "";
    public String billingPeriod = "";
    public String totalBillThisPeriod = "";
    public String amountOverdue = "";
    public String totalAmountDue = "";
    public String dueDate = "";
    public String paymentType = "";
    public String invoiceId = "";
    public String invoiceUrl = "";
    public String overDueAmount = "";
    public String billDetailJson = "";
    public String dueAmount = "";
    public String referenceNumber = "";
    public String customerNumber = "";
    public String customerName = "";
    public String emailId = "";
    public String thisPeriodOverdue = "";
    /**
     * The whole source object from fromJson, or the object parsed back from a parcel; null on an
     * instance made with new.
     */
    public JSONObject rawJson;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in createFromParcel one field for one field;
        // adding or moving a single write without the matching read shifts every later value into
        // the wrong field.
        parcel.writeString(this.usageType);
        parcel.writeString(this.usageThisPeriod);
        parcel.writeString(this.energyCharge);
        parcel.writeString(this.supplyServiceCharge);
        parcel.writeString(this.discountsAndConcessions);
        parcel.writeString(this.billingPeriod);
        parcel.writeString(this.totalBillThisPeriod);
        parcel.writeString(this.amountOverdue);
        parcel.writeString(this.totalAmountDue);
        parcel.writeString(this.dueDate);
        parcel.writeString(this.paymentType);
        parcel.writeString(this.invoiceId);
        parcel.writeString(this.invoiceUrl);
        parcel.writeString(this.overDueAmount);
        parcel.writeString(this.billDetailJson);
        parcel.writeString(this.dueAmount);
        parcel.writeString(this.referenceNumber);
        parcel.writeString(this.customerNumber);
        parcel.writeString(this.customerName);
        parcel.writeString(this.emailId);
        parcel.writeString(this.thisPeriodOverdue);
        // rawJson goes last, as text; a null object is written as "{}" so the reading side always
        // has parseable text.
        JSONObject rawJson = this.rawJson;
        String jsonString = rawJson != null ? rawJson.toString() : null;

        if (jsonString == null) {
            jsonString = "{}";
        }

        parcel.writeString(jsonString);
    }

    @Override
    public int describeContents() {
        // Only strings are written, so there are no special contents to flag.
        return 0;
    }

    public static final class BillSummaryCreator implements Parcelable.Creator {

        public BillSummaryCreator(DefaultConstructorMarker marker) {}

        /**
         * A null argument is treated as an empty object, so every field comes from a missing key
         * and rawJson holds that new empty object.
         */
        public final BillSummary fromJson(JSONObject json) {
            if (json == null) {
                json = new JSONObject();
            }

            BillSummary summary = new BillSummary();
            // The caller's object is stored by reference, so later changes to it show through
            // rawJson.
            summary.rawJson = json;
            // optString returns "" for an absent key, so each field is empty, or whatever
            // formatDecimal makes of an empty string, when its key is missing.
            String usageType = UiUtilsKt.nullToEmpty(json.optString("UsageType"));
            summary.usageType = usageType;
            String usagePeriod = UiUtilsKt.nullToEmpty(json.optString("UsageThisPeriod"));
            summary.usageThisPeriod = usagePeriod;
            String energyCharge = UiUtilsKt.nullToEmpty(json.optString("EnergyCharge"));
            summary.energyCharge = energyCharge;
            String supplyCharge = UiUtilsKt.nullToEmpty(json.optString("SupplyServiceCharge"));
            summary.supplyServiceCharge = supplyCharge;
            // Each key must match the incoming JSON exactly; a different spelling does not fail,
            // it just leaves the field empty.
            String discounts = UiUtilsKt.nullToEmpty(json.optString("DiscountsNConcessios"));
            summary.discountsAndConcessions = discounts;
            String billingPeriod = UiUtilsKt.nullToEmpty(json.optString("BillingPeriod"));
            summary.billingPeriod = billingPeriod;
            // Only totalBillThisPeriod, amountOverdue, totalAmountDue, overDueAmount and dueAmount
            // go through formatDecimal with 2 as its second argument; every other field is kept as
            // received.
            String totalBill = UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(json.optString("TotalBillThisPeriod")), 2);
            summary.totalBillThisPeriod = totalBill;
            String overdue = UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(json.optString("AmountOverdue")), 2);
            summary.amountOverdue = overdue;
            String totalDue = UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(json.optString("TotalAmountDue")), 2);
            summary.totalAmountDue = totalDue;
            String dueDate = UiUtilsKt.nullToEmpty(json.optString("DueDate"));
            summary.dueDate = dueDate;
            String paymentType = UiUtilsKt.nullToEmpty(json.optString("PaymentType"));
            summary.paymentType = paymentType;
            String invoiceId = UiUtilsKt.nullToEmpty(json.optString("InvoiceId"));
            summary.invoiceId = invoiceId;
            String invoiceUrl = UiUtilsKt.nullToEmpty(json.optString("InvoiceUrl"));
            summary.invoiceUrl = invoiceUrl;
            String overDueAmount = UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(json.optString("OverDueAmount")), 2);
            summary.overDueAmount = overDueAmount;
            // optString returns a nested object's JSON text, so billDetailJson holds that object
            // as a string rather than parsed data.
            String billDetailJson = UiUtilsKt.nullToEmpty(json.optString("objHansenBillDetail"));
            summary.billDetailJson = billDetailJson;
            String dueAmount = UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(json.optString("DueAmount")), 2);
            summary.dueAmount = dueAmount;
            String referenceNumber = UiUtilsKt.nullToEmpty(json.optString("ReferenceNumber"));
            summary.referenceNumber = referenceNumber;
            String customerNumber = UiUtilsKt.nullToEmpty(json.optString("CustomerNumber"));
            summary.customerNumber = customerNumber;
            String customerName = UiUtilsKt.nullToEmpty(json.optString("CustomerName"));
            summary.customerName = customerName;
            String emailId = UiUtilsKt.nullToEmpty(json.optString("EmailId"));
            summary.emailId = emailId;
            String thisPeriodOverdue = UiUtilsKt.nullToEmpty(json.optString("ThisPeriodOverdue"));
            summary.thisPeriodOverdue = thisPeriodOverdue;
            return summary;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel wrote, replacing each null string with ""
            // so the fields keep their non-null default.
            BillSummary summary = new BillSummary();
            String usageType = source.readString();
            summary.usageType = usageType != null ? usageType : "";
            String usageThisPeriod = source.readString();
            summary.usageThisPeriod = usageThisPeriod != null ? usageThisPeriod : "";
            String energyCharge = source.readString();
            summary.energyCharge = energyCharge != null ? energyCharge : "";
            String supplyCharge = source.readString();
            summary.supplyServiceCharge = supplyCharge != null ? supplyCharge : "";
            String discounts = source.readString();
            summary.discountsAndConcessions = discounts != null ? discounts : "";
            String billingPeriod = source.readString();
            summary.billingPeriod = billingPeriod != null ? billingPeriod : "";
            String totalBill = source.readString();
            summary.totalBillThisPeriod = totalBill != null ? totalBill : "";
            String overdue = source.readString();
            summary.amountOverdue = overdue != null ? overdue : "";
            String totalDue = source.readString();
            summary.totalAmountDue = totalDue != null ? totalDue : "";
            String dueDate = source.readString();
            summary.dueDate = dueDate != null ? dueDate : "";
            String paymentType = source.readString();
            summary.paymentType = paymentType != null ? paymentType : "";
            String invoiceId = source.readString();
            summary.invoiceId = invoiceId != null ? invoiceId : "";
            String invoiceUrl = source.readString();
            summary.invoiceUrl = invoiceUrl != null ? invoiceUrl : "";
            String overDueAmount = source.readString();
            summary.overDueAmount = overDueAmount != null ? overDueAmount : "";
            String billDetailJson = source.readString();
            summary.billDetailJson = billDetailJson != null ? billDetailJson : "";
            String dueAmount = source.readString();
            summary.dueAmount = dueAmount != null ? dueAmount : "";
            String referenceNumber = source.readString();
            summary.referenceNumber = referenceNumber != null ? referenceNumber : "";
            String customerNumber = source.readString();
            summary.customerNumber = customerNumber != null ? customerNumber : "";
            String customerName = source.readString();
            summary.customerName = customerName != null ? customerName : "";
            String emailId = source.readString();
            summary.emailId = emailId != null ? emailId : "";
            String thisPeriodOverdue = source.readString();
            summary.thisPeriodOverdue = thisPeriodOverdue != null ? thisPeriodOverdue : "";
            // A null string is replaced by "{}" before parsing, matching what writeToParcel writes
            // for a null rawJson.
            String rawJson = source.readString();
            if (rawJson == null) {
                rawJson = "{}";
            }

            try {
                summary.rawJson = new JSONObject(rawJson);
            } catch (JSONException exception) {
                // JSONException is checked and createFromParcel cannot declare it, so sneakyThrow
                // rethrows it unchanged. sneakyThrow never returns, so the outer throw is never
                // reached; it only lets the method end without a return value.
                throw sneakyThrow(exception);
            }
            return summary;
        }

        @Override
        public Object[] newArray(int size) {
            // Called by the framework to make a typed array for parcelled lists; every slot starts
            // null.
            return new BillSummary[size];
        }

        // Rethrows a checked exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // At the call site T is inferred as RuntimeException, so callers need not declare the
            // exception, while the object thrown is still the original checked one.
            throw (T) thrown;
        }
    }
}
