/*
 * Extracts the AvgBilling text from the first element of objGetAvgBill and returns it as Success
 * on every path.
 */
package app.billing2;

import java.util.Objects;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class GetAvgBillParser extends FunctionReferenceImpl implements Function1 {
    public GetAvgBillParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseGetAvgBill", "parseGetAvgBill(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        JSONObject avgBill = new JSONObject();
        try {
            // A missing array throws NullPointerException and an empty one JSONException; either
            // is only printed, and avgBill stays the empty object.
            JSONObject jsonObject = new JSONObject(response).optJSONArray("objGetAvgBill").getJSONObject(0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.getJSONObject(0)");
            avgBill = jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With avgBill still empty this gives Success with an empty string, so a failed parse and
        // a missing AvgBilling produce the same result.
        return new ApiResult.Success<>(avgBill.optString("AvgBilling"));
    }
}
