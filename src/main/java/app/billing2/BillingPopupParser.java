package app.billing2;

import java.util.Objects;

import app.util.UiUtilsKt;

import app.billing.BillDetails;

import model.ApiResult;

import org.json.JSONObject;

import vk.l_2;

import wk.f_2;

public final class BillingPopupParser extends f_2 implements l_2 {
    public BillingPopupParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillingPopupDetails", "parseBillingPopupDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Status must parse to 1; a missing or non-numeric Status defaults to 0 and returns the server
     * Message as an error.
     */
    @Override
    public Object i(Object obj) {
        String response = (String) obj;
        w2.d_2.o(response, "p0");
        Objects.requireNonNull((BillingResponseParser) q);
        BillDetails details;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (UiUtilsKt.toIntOrDefault(jsonResponse.optString("Status"), 0) != 1) {
                String message = jsonResponse.optString("Message");
                w2.d_2.n(message, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Error(message);
            }
            JSONObject data = jsonResponse.optJSONObject("Data");
            // A missing "Data" object still succeeds, built from an empty JSON object.
            details = BillDetails.fromJson(data == null ? new JSONObject() : data);
        } catch (Exception e) {
            return androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
        return new ApiResult.Success<>(details);
    }
}
