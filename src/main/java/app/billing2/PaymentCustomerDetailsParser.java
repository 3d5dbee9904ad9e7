/*
 * Builds a single BillSummary from a payment customer details response. A top-level Status other
 * than 1 gives a Failure with the Message text; otherwise the first Data entry, or null when Data
 * is missing or empty, goes to BillSummary.CREATOR.fromJson and the result is wrapped in Success.
 * Exceptions end in parseFailure.
 */
package app.billing2;

import java.util.Objects;

import app.billing.BillSummary;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PaymentCustomerDetailsParser extends FunctionReferenceImpl implements Function1 {
    public PaymentCustomerDetailsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePaymentCustomerDetails", "parsePaymentCustomerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONObject jSONObject = new JSONObject(p02);
            BillSummary billSummary;
            if (UiUtilsKt.parseIntOr(jSONObject.optString("Status"), 0) != 1) {
                String optString = jSONObject.optString("Message");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(optString);
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("Data");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            if (optJSONArray.length() > 0) {
                // Only index 0 is used and further Data entries are ignored; a non-object first
                // entry reaches fromJson as null, just like the empty case.
                billSummary = BillSummary.CREATOR.fromJson(optJSONArray.optJSONObject(0));
            } else {
                // fromJson(null) decides the result for an empty Data array; no Failure is
                // produced when Status is 1 but there are no rows.
                billSummary = BillSummary.CREATOR.fromJson(null);
            }
            return new ApiResult.Success<>(billSummary);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
