/*
 * Builds a BillingSummary from the first element of the "GetMonthlyBillingData" array in a
 * top-level JSON object, copying six string fields by key. It runs as a one-argument function
 * bound to a BillingResponseParser receiver.
 */
package app.billing2;

import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.billing.BillingSummary;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to the receiver's billing-summary parser. It takes a JSON string and returns
 * an ApiResult: Success with the parsed value, or the failure built by OutlinedHelpers.parseFailure.
 */
public final class BillingSummaryParser extends FunctionReferenceImpl implements Function1 {
    public BillingSummaryParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "getBillingSummary", "getBillingSummary(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        // Sits outside the try, so a missing receiver throws NullPointerException instead of
        // returning a failure.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // Throws JSONException when the text is not a JSON object; the catch turns it into the
            // failure result.
            JSONArray dataArray = new JSONObject(p0).optJSONArray("GetMonthlyBillingData");
            JSONObject jsonObject;
            // A missing array, an empty array or a non-object first element all fall back to an
            // empty object. The summary is then returned as Success with every field read from an
            // absent key.
            if (dataArray != null) {
                jsonObject = dataArray.optJSONObject(0);
            } else {
                jsonObject = null;
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            BillingSummary billingSummary = new BillingSummary();
            String lastMonthBill = jsonObject.optString("LastMonthBill");
            String lastYearBill = jsonObject.optString("LastYearBill");
            String currentMonthBill = jsonObject.optString("CurrentMonthBill");
            billingSummary.currentMonthBill = currentMonthBill;
            // Keys are matched exactly and case-sensitively, so this field is read only from the
            // key spelled as shown.
            String paymentReceived = jsonObject.optString("PaymentRecieved");
            billingSummary.paymentReceived = paymentReceived;
            String previousArr = jsonObject.optString("PreviousArr");
            billingSummary.previousArr = previousArr;
            String remainingBalance = jsonObject.optString("RemainingBalance");
            billingSummary.remainingBalance = remainingBalance;
            String billDueDate = jsonObject.optString("BillDueDate");
            billingSummary.billDueDate = billDueDate;
            String billPeriod = jsonObject.optString("BillPeriod");
            billingSummary.billPeriod = billPeriod;
            return new ApiResult.Success(billingSummary);
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
