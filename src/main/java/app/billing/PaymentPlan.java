/*
 * Parses a payment plan JSON object into a PaymentPlan with lists of invoices and instalments, and
 * exposes the values through getters named for the payment plan screen. fromJson tolerates missing
 * data: a null root, absent nested objects or arrays, and array entries that aren't objects are
 * all replaced by empty JSON. A parsed plan therefore always has non-null invoices and schedules
 * lists. Invoice holds no fields, so the invoices list records one entry per element of the
 * invoices array.
 */
package app.billing;

import java.util.ArrayList;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentPlan {
    public String planStatus = "";
    public String planStartDate = "";
    public String startDate = "";
    public String endDate = "";
    public String cancelReason = "";
    public String instalmentFrequency = "";
    /**
     * Both lists stay null on an instance made with new. fromJson always assigns them, each sized
     * to its array.
     */
    public ArrayList<Invoice> invoices;
    public ArrayList<Instalment> schedules;
    public String type = "";

    /** The payment plan screen's names (ScreenObserver kind 11). */
    public String getStatusCode() { return planStatus; }
    /**
     * planStartDate comes from paymentPlanStatus.startDate, while getCreatedDate returns the
     * top-level startDate. The two keys share a name but sit at different levels of the JSON.
     */
    public String getDate() { return planStartDate; }
    public String getCreatedDate() { return startDate; }
    /**
     * Returns the field as it is, so the result is null before fromJson runs. getSchedules throws
     * in that case instead.
     */
    public ArrayList<Instalment> installmentList() { return schedules; }

    public static PaymentPlan fromJson(JSONObject jsonObject) {
        // A null argument is parsed like {}, so both lists come out empty.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        PaymentPlan paymentPlan = new PaymentPlan();
        Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jsonObject.optString("customerId")), "<set-?>");
        paymentPlan.type = UiUtilsKt.nullToEmpty(jsonObject.optString("paymentPlanType"));
        // The status and its start date live in the nested paymentPlanStatus object. When that key
        // is absent or not an object, both are read from an empty object.
        JSONObject optJSONObject = jsonObject.optJSONObject("paymentPlanStatus");
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
        }
        String optString = UiUtilsKt.nullToEmpty(optJSONObject.optString("status"));
        Intrinsics.checkNotNullParameter(optString, "<set-?>");
        paymentPlan.planStatus = optString;
        String optString2 = UiUtilsKt.nullToEmpty(optJSONObject.optString("startDate"));
        Intrinsics.checkNotNullParameter(optString2, "<set-?>");
        paymentPlan.planStartDate = optString2;
        Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jsonObject.optString("quotedDate")), "<set-?>");
        Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jsonObject.optString("paymentPlanId")), "<set-?>");
        Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jsonObject.optString("quotedExpiryDate")), "<set-?>");
        // This is the top-level startDate, not the one inside paymentPlanStatus.
        String optString3 = UiUtilsKt.nullToEmpty(jsonObject.optString("startDate"));
        Intrinsics.checkNotNullParameter(optString3, "<set-?>");
        paymentPlan.startDate = optString3;
        String optString4 = UiUtilsKt.nullToEmpty(jsonObject.optString("endDate"));
        Intrinsics.checkNotNullParameter(optString4, "<set-?>");
        paymentPlan.endDate = optString4;
        String optString5 = UiUtilsKt.nullToEmpty(jsonObject.optString("cancelReason"));
        Intrinsics.checkNotNullParameter(optString5, "<set-?>");
        paymentPlan.cancelReason = optString5;
        Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jsonObject.optString("amountToBePaid")), "<set-?>");
        String optString6 = UiUtilsKt.nullToEmpty(jsonObject.optString("instalmentFrequency"));
        Intrinsics.checkNotNullParameter(optString6, "<set-?>");
        paymentPlan.instalmentFrequency = optString6;
        Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jsonObject.optString("planDuration")), "<set-?>");
        Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jsonObject.optString("totalInvoiceOutstandingAmount")), "<set-?>");
        JSONObject optJSONObject2 = jsonObject.optJSONObject("paymentMethodDetails");
        Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty((optJSONObject2 == null ? new JSONObject() : optJSONObject2).optString("paymentMethod")), "<set-?>");
        // A missing or non-array invoices value gives an empty list rather than null, so callers
        // can iterate without a check.
        JSONArray optJSONArray = jsonObject.optJSONArray("invoices");
        if (optJSONArray == null) {
            optJSONArray = new JSONArray();
        }
        int length = optJSONArray.length();
        paymentPlan.invoices = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            ArrayList<Invoice> arrayList = paymentPlan.invoices;
            if (arrayList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("invoices");
                throw null;
            }
            // optJSONObject returns null for entries that aren't objects, such as a number. Those
            // become empty objects, so each array element still adds one Invoice.
            JSONObject optJSONObject3 = optJSONArray.optJSONObject(i);
            if (optJSONObject3 == null) {
                optJSONObject3 = new JSONObject();
            }
            Invoice invoice = new Invoice();
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject3.optString("invoiceNumber")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject3.optString("dueDate")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject3.optString("status")), "<set-?>");
            JSONObject optJSONObject4 = optJSONObject3.optJSONObject("account");
            if (optJSONObject4 == null) {
                optJSONObject4 = new JSONObject();
            }
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject4.optString("accountNumber")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject4.optString("accountType")), "<set-?>");
            JSONObject optJSONObject5 = optJSONObject4.optJSONObject("supplyAddress");
            if (optJSONObject5 == null) {
                optJSONObject5 = new JSONObject();
            }
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject5.optString("addressLine1")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject5.optString("suburb")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject5.optString("state")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject5.optString("postcode")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject5.optString("addressLine2")), "<set-?>");
            JSONObject optJSONObject6 = optJSONObject5.optJSONObject("billingPeriod");
            if (optJSONObject6 == null) {
                optJSONObject6 = new JSONObject();
            }
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject6.optString("from")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject6.optString("to")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject3.optString("netBillAmount")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject3.optString("amountPaid")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject3.optString("amountOutstanding")), "<set-?>");
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject3.optString("invoiceId")), "<set-?>");
            arrayList.add(invoice);
        }
        JSONArray optJSONArray2 = jsonObject.optJSONArray("schedules");
        if (optJSONArray2 == null) {
            optJSONArray2 = new JSONArray();
        }
        int length2 = optJSONArray2.length();
        paymentPlan.schedules = new ArrayList<>(length2);
        // Worked example: schedules [{"date":"d1","installmentAmount":"50","status":"PAID"}, 7]
        // yields two Instalments. The first is built from those date, amount and status values.
        // The second is built from an empty object, because 7 is not an object.
        for (int i2 = 0; i2 < length2; i2++) {
            // getSchedules can't throw here, because the list was assigned just above.
            ArrayList<Instalment> schedules = paymentPlan.getSchedules();
            JSONObject optJSONObject7 = optJSONArray2.optJSONObject(i2);
            if (optJSONObject7 == null) {
                optJSONObject7 = new JSONObject();
            }
            Instalment instalment = new Instalment();
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject7.optString("instalmentId")), "<set-?>");
            String optString7 = UiUtilsKt.nullToEmpty(optJSONObject7.optString("date"));
            Intrinsics.checkNotNullParameter(optString7, "<set-?>");
            instalment.date = optString7;
            // The amount comes from the key installmentAmount, which is spelled differently from
            // instalmentId and instalmentFrequency.
            String optString8 = UiUtilsKt.nullToEmpty(optJSONObject7.optString("installmentAmount"));
            Intrinsics.checkNotNullParameter(optString8, "<set-?>");
            instalment.amount = optString8;
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject7.optString("amountPaid")), "<set-?>");
            String optString9 = UiUtilsKt.nullToEmpty(optJSONObject7.optString("datePaid"));
            Intrinsics.checkNotNullParameter(optString9, "<set-?>");
            instalment.datePaid = optString9;
            String optString10 = UiUtilsKt.nullToEmpty(optJSONObject7.optString("status"));
            Intrinsics.checkNotNullParameter(optString10, "<set-?>");
            instalment.status = optString10;
            Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(optJSONObject7.optString("amountOutstanding")), "<set-?>");
            schedules.add(instalment);
        }
        return paymentPlan;
    }

    /**
     * Throws Kotlin's uninitialized-property exception when schedules is null, that is, before
     * fromJson has filled it. The throw null after it is never reached.
     */
    public final ArrayList<Instalment> getSchedules() {
        ArrayList<Instalment> arrayList = schedules;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("schedules");
        throw null;
    }

    /**
     * One scheduled payment. fromJson fills all four strings from the keys date,
     * installmentAmount, datePaid and status.
     */
    public static final class Instalment {
        public String date = "";
        public String amount = "";
        public String datePaid = "";
        public String status = "";
    }

    /**
     * Has no fields. fromJson adds one per element of invoices, so the list conveys only how many
     * invoices there are.
     */
    public static final class Invoice {
    }
}
