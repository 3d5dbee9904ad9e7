package app.billing2;

import java.util.Objects;

import app.util.UiUtilsKt;

import model.ApiResult;

import org.json.JSONObject;

import vk.l_2;

import wk.f_2;

public final class SetBudgetParser extends f_2 implements l_2 {
    public SetBudgetParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseSetBudgetMyBillData", "parseSetBudgetMyBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Status 1 returns the Message as success text; any other or unparseable Status returns it as
     * an error.
     */
    @Override
    public Object i(Object obj) {
        String response = (String) obj;
        w2.d_2.o(response, "p0");
        Objects.requireNonNull((BillingResponseParser) q);
        ApiResult result;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (UiUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) == 1) {
                String message = jsonResponse.optString("Message");
                result = new ApiResult.Success<>(message);
            } else {
                String message = jsonResponse.optString("Message");
                w2.d_2.n(message, "jsonResponse.optString(\"Message\")");
                result = new ApiResult.Error(message);
            }
        } catch (Exception e) {
            result = androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
        return result;
    }
}
