/*
 * Parses the bill-details popup response into a BillDetails result, gated on the top-level Status,
 * and turns any exception into a failure result.
 */
package app.billing2;

import java.util.Objects;

import app.util.UiUtilsKt;

import app.billing.BillDetails;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BillingPopupParser extends FunctionReferenceImpl implements Function1 {
    public BillingPopupParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillingPopupDetails", "parseBillingPopupDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        BillDetails details;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // Any Status that toIntOrDefault, with default 0, does not turn into 1 returns Error
            // with the server's Message, possibly empty, and Data is never read.
            if (UiUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) != 1) {
                String message = jsonResponse.optString("Message");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Error(message);
            }
            JSONObject data = jsonResponse.optJSONObject("Data");
            // A missing Data object still yields Success, built from an empty JSON object.
            details = BillDetails.fromJson(data == null ? new JSONObject() : data);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return new ApiResult.Success<>(details);
    }
}
