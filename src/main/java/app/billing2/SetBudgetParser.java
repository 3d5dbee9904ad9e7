/*
 * Parses the set-budget response: both Success and Error carry the server's Message, the top-level
 * Status chooses between them, and any exception becomes a failure result.
 */
package app.billing2;

import java.util.Objects;

import app.util.UiUtilsKt;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SetBudgetParser extends FunctionReferenceImpl implements Function1 {
    public SetBudgetParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseSetBudgetMyBillData", "parseSetBudgetMyBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // Only a Status that toIntOrDefault turns into 1 gives Success; otherwise the default
            // 0 applies, so Status 2 with Message x gives Error x.
            if (UiUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) == 1) {
                String message = jsonResponse.optString("Message");
                // Carries Message without the null check the Error branch has; optString returns
                // an empty string, not null, for a missing Message.
                result = new ApiResult.Success<>(message);
            } else {
                String message = jsonResponse.optString("Message");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                result = new ApiResult.Error(message);
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
