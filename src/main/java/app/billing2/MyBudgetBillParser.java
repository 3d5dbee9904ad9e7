/*
 * Parses the my-budget-bill response into a BudgetResponse, gated on the status in the first
 * element of _BillingGetMyBudgetBillStatus, and turns any exception into a failure result.
 */
package app.billing2;

import java.util.Objects;

import app.util.UiUtilsKt;

import app.billing.BudgetResponse;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MyBudgetBillParser extends FunctionReferenceImpl implements Function1 {
    public MyBudgetBillParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseGetMyBudgetBillData", "parseGetMyBudgetBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        BudgetResponse budget;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // A missing status array throws NullPointerException and an empty one JSONException;
            // both end as the failure result.
            JSONObject jsonData = jsonResponse.optJSONArray("_BillingGetMyBudgetBillStatus").getJSONObject(0);
            if (UiUtilsKt.toIntOrDefault(jsonData.optString("Status"), 0) != 1) {
                String message = jsonData.optString("Message");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "jsonData.optString(\"Message\")");
                return new ApiResult.Error(message);
            }
            // The status check looks only at the first array element, but BudgetResponse.parse
            // receives the whole response object.
            budget = BudgetResponse.parse(jsonResponse);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return new ApiResult.Success<>(budget);
    }
}
