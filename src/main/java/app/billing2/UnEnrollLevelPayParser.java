package app.billing2;

import el.i_2;

import java.util.Objects;

import app.util.UiUtilsKt;

import app.billing.TextHolder;

import model.ApiResult;

import org.json.JSONObject;

import vk.l_2;

import wk.f_2;

public final class UnEnrollLevelPayParser extends f_2 implements l_2 {
    public UnEnrollLevelPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseUnEnrollLevelPay", "parseUnEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * On STATUS "1" or "true", in any case, returns the plan Message as text; otherwise the same
     * Message is the error.
     */
    @Override
    public Object i(Object obj) {
        String response = (String) obj;
        w2.d_2.o(response, "p0");
        Objects.requireNonNull((BillingResponseParser) q);
        new JSONObject();
        ApiResult result;
        try {
            String planJson = new JSONObject(response).optString("objEnrollLevelPlan");
            JSONObject plan = new JSONObject(planJson);
            String status = plan.optString("STATUS");
            String message = plan.optString("Message");
            if (!i_2.j0(status, "1", true) && !i_2.j0(status, "true", true)) {
                w2.d_2.n(message, "message");
                result = new ApiResult.Error(message);
            } else {
                // The response is parsed again here and the plan read as an object; if the plan
                // was only a JSON string this is null and throws into the catch.
                JSONObject responseObject = new JSONObject(response);
                TextHolder holder = new TextHolder();
                JSONObject planObject = responseObject.optJSONObject("objEnrollLevelPlan");
                holder.text = UiUtilsKt.nullToEmpty(planObject.optString("Message"));
                // IsAverageBilling is read but its value is discarded.
                UiUtilsKt.nullToEmpty(planObject.optString("IsAverageBilling"));
                result = new ApiResult.Success<>(holder);
            }
        } catch (Exception e) {
            result = androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
        return result;
    }
}
