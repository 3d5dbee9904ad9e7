package app.billing2;

import java.util.Objects;

import model.ApiResult;

import org.json.JSONObject;

import vk.l_2;

import wk.f_2;

public final class GetAvgBillParser extends f_2 implements l_2 {
    public GetAvgBillParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseGetAvgBill", "parseGetAvgBill(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Parse failures are only printed; the result is then always a success, carrying an empty
     * string when the array, its first element or the field is absent.
     */
    @Override
    public Object i(Object obj) {
        String response = (String) obj;
        w2.d_2.o(response, "p0");
        Objects.requireNonNull((BillingResponseParser) q);
        JSONObject avgBill = new JSONObject();
        try {
            // A missing "objGetAvgBill" array yields null here, so the dereference throws and
            // lands in the catch below.
            JSONObject jsonObject = new JSONObject(response).optJSONArray("objGetAvgBill").getJSONObject(0);
            w2.d_2.n(jsonObject, "jsonArray.getJSONObject(0)");
            avgBill = jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ApiResult.Success<>(avgBill.optString("AvgBilling"));
    }
}
