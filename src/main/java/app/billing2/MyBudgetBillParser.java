package app.billing2;

import java.util.Objects;

import app.util.UiUtilsKt;

import app.billing.BudgetResponse;

import model.ApiResult;

import org.json.JSONObject;

import vk.l_2;

import wk.f_2;

public final class MyBudgetBillParser extends f_2 implements l_2 {
    public MyBudgetBillParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseGetMyBudgetBillData", "parseGetMyBudgetBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * The status lives in the first element of "_BillingGetMyBudgetBillStatus", but the whole
     * response is what gets parsed into the result.
     */
    @Override
    public Object i(Object obj) {
        String response = (String) obj;
        w2.d_2.o(response, "p0");
        Objects.requireNonNull((BillingResponseParser) q);
        BudgetResponse budget;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // A missing or empty status array throws here and becomes an error result.
            JSONObject jsonData = jsonResponse.optJSONArray("_BillingGetMyBudgetBillStatus").getJSONObject(0);
            if (UiUtilsKt.toIntOrDefault(jsonData.optString("Status"), 0) != 1) {
                String message = jsonData.optString("Message");
                w2.d_2.n(message, "jsonData.optString(\"Message\")");
                return new ApiResult.Error(message);
            }
            budget = BudgetResponse.fromJson(jsonResponse);
        } catch (Exception e) {
            return androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
        return new ApiResult.Success<>(budget);
    }
}
