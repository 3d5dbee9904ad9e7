/*
 * Fills one ReceiptSummary from the first row of the response's Table1 array and returns it as
 * Success; an empty Table1 returns a freshly constructed ReceiptSummary. There is no Status check,
 * and exceptions, including a missing Table1 that leaves optJSONArray null, end in parseFailure.
 */
package app.billing2;

import java.util.Objects;

import app.billing.ReceiptSummary;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PrePaidBillDataDetailsParser extends FunctionReferenceImpl implements Function1 {
    public PrePaidBillDataDetailsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePrePaidBillDataDetails", "parsePrePaidBillDataDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            ReceiptSummary receiptSummary = new ReceiptSummary();
            JSONArray optJSONArray = new JSONObject(p02).optJSONArray("Table1");
            if (optJSONArray.length() > 0) {
                // getJSONObject throws when the first row is not an object, so that case also goes
                // to the catch.
                JSONObject jSONObject = optJSONArray.getJSONObject(0);
                ReceiptSummary receiptSummary2 = new ReceiptSummary();
                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                }
                // Field names on ReceiptSummary do not follow the keys: CurrentBalance goes to
                // reference, LastRechargeAmount to receiptDate, LastRechargeDate to receiptAmount,
                // TotalRecharges to paymentMethod and the Status column to receiptNote.
                receiptSummary2.reference = UiUtilsKt.nullToEmpty(jSONObject.optString("CurrentBalance"));
                receiptSummary2.receiptDate = UiUtilsKt.nullToEmpty(jSONObject.optString("LastRechargeAmount"));
                receiptSummary2.receiptAmount = UiUtilsKt.nullToEmpty(jSONObject.optString("LastRechargeDate"));
                receiptSummary2.paymentMethod = UiUtilsKt.nullToEmpty(jSONObject.optString("TotalRecharges"));
                // Keys are matched exactly as written, so changing the spelling of Consupmtion or
                // TotalConsupmtionAmount changes which value is read.
                receiptSummary2.receiptStatus = UiUtilsKt.nullToEmpty(jSONObject.optString("Consupmtion"));
                receiptSummary2.receiptAccount = UiUtilsKt.nullToEmpty(jSONObject.optString("TotalConsupmtionAmount"));
                receiptSummary2.receiptNote = UiUtilsKt.nullToEmpty(jSONObject.optString("Status"));
                receiptSummary = receiptSummary2;
            }
            return new ApiResult.Success<>(receiptSummary);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
