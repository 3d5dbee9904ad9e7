package app.billing2;

import el.i_2;

import java.util.Objects;

import model.ApiResult;

import org.json.JSONObject;

import vk.l_2;

import wk.f_2;

public final class LevelPayStatusParser extends f_2 implements l_2 {
    public LevelPayStatusParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseLevelPayStatus", "parseLevelPayStatus(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Success carries the IsAverageBilling flag only when STATUS is "1" or "true" in any case;
     * otherwise the server Message becomes the error.
     */
    @Override
    public Object i(Object obj) {
        String response = (String) obj;
        w2.d_2.o(response, "p0");
        Objects.requireNonNull((BillingResponseParser) q);
        ApiResult result;
        try {
            // The plan is read as a string and reparsed, so both a nested object and a
            // JSON-encoded string are accepted.
            String planJson = new JSONObject(response).optString("objEnrollLevelPlan");
            JSONObject plan = new JSONObject(planJson);
            String status = plan.optString("STATUS");
            String message = plan.optString("Message");
            // Absent or non-boolean values read as false.
            boolean isAverageBilling = plan.optBoolean("IsAverageBilling");
            if (!i_2.j0(status, "1", true) && !i_2.j0(status, "true", true)) {
                w2.d_2.n(message, "message");
                result = new ApiResult.Error(message);
            } else {
                Boolean averageBilling = isAverageBilling;
                result = new ApiResult.Success<>(averageBilling);
            }
        } catch (Exception e) {
            result = androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
        return result;
    }
}
