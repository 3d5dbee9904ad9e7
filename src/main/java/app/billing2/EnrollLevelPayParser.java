/*
 * Parses the level-pay enrolment response into an AverageBilling result read from the
 * objEnrollLevelPlan object, and turns any exception into a failure result.
 */
package app.billing2;

import java.util.Objects;

import app.billing.AverageBilling;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EnrollLevelPayParser extends FunctionReferenceImpl implements Function1 {
    public EnrollLevelPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseEnrollLevelPay", "parseEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        new JSONObject();
        ApiResult result;
        try {
            JSONObject plan = new JSONObject(response).optJSONObject("objEnrollLevelPlan");
            // A response without objEnrollLevelPlan as a nested object makes this check throw,
            // which the catch turns into the failure result.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(plan, "jsonResponse.optJSONObject(\"objEnrollLevelPlan\")");
            plan.optString("STATUS");
            plan.optString("Message");
            // Success depends only on the plan object being present; the whole plan is handed to
            // AverageBilling.fromJson.
            result = new ApiResult.Success<>(AverageBilling.fromJson(plan));
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
