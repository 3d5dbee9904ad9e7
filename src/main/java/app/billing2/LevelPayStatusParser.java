/*
 * Reports whether the account is on average billing, read from the objEnrollLevelPlan part of the
 * response, as Success of a Boolean or as Error carrying the server's message.
 */
package app.billing2;

import kotlin.text.StringsKt;


import java.util.Objects;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LevelPayStatusParser extends FunctionReferenceImpl implements Function1 {
    public LevelPayStatusParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseLevelPayStatus", "parseLevelPayStatus(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            // The plan is read as text and parsed again, which handles both a nested object and a
            // JSON string; a missing plan gives an empty string, which JSONObject rejects, ending
            // in the failure result.
            String planJson = new JSONObject(response).optString("objEnrollLevelPlan");
            JSONObject plan = new JSONObject(planJson);
            String status = plan.optString("STATUS");
            String message = plan.optString("Message");
            // A missing or unparseable IsAverageBilling reads as false.
            boolean isAverageBilling = plan.optBoolean("IsAverageBilling");
            // STATUS passes when it equals 1 or true ignoring case, so TRUE passes, while 0 or a
            // missing STATUS gives Error with Message.
            if (!StringsKt.equals(status, "1", true) && !StringsKt.equals(status, "true", true)) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "message");
                result = new ApiResult.Error(message);
            } else {
                Boolean averageBilling = isAverageBilling;
                result = new ApiResult.Success<>(averageBilling);
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
