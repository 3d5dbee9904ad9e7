/*
 * Parses the level-pay unenrolment response into a TextHolder carrying the server's message, or
 * into Error when the plan's STATUS is neither 1 nor true.
 */
package app.billing2;

import kotlin.text.StringsKt;


import java.util.Objects;

import app.util.UiUtilsKt;

import app.billing.TextHolder;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UnEnrollLevelPayParser extends FunctionReferenceImpl implements Function1 {
    public UnEnrollLevelPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseUnEnrollLevelPay", "parseUnEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        new JSONObject();
        ApiResult result;
        try {
            // The plan is read as text and parsed again, so the status check works for a nested
            // object or a JSON string; a missing plan makes that parse throw and yields the
            // failure result.
            String planJson = new JSONObject(response).optString("objEnrollLevelPlan");
            JSONObject plan = new JSONObject(planJson);
            String status = plan.optString("STATUS");
            String message = plan.optString("Message");
            // STATUS matches 1 or true ignoring case; anything else, empty included, returns Error
            // with Message.
            if (!StringsKt.equals(status, "1", true) && !StringsKt.equals(status, "true", true)) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "message");
                result = new ApiResult.Error(message);
            } else {
                JSONObject responseObject = new JSONObject(response);
                TextHolder holder = new TextHolder();
                // The success path reads objEnrollLevelPlan again, this time as a nested object;
                // if it arrived as a string, optJSONObject returns null and the next line throws
                // into the catch, turning a passing status into the failure result.
                JSONObject planObject = responseObject.optJSONObject("objEnrollLevelPlan");
                holder.text = UiUtilsKt.nullToEmpty(planObject.optString("Message"));
                UiUtilsKt.nullToEmpty(planObject.optString("IsAverageBilling"));
                result = new ApiResult.Success<>(holder);
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
