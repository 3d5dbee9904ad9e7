package app.electricvehicle;

import java.util.Objects;

import app.util.UiUtilsKt;

import org.json.JSONObject;

import data.AppData;

import vk.l_2;

import w2.d_2;

import wk.f_2;

public final class ParseAddUpdateVehicleFunction extends f_2 implements l_2 {
    public ParseAddUpdateVehicleFunction(Object obj) {
        super(1, obj, ElectricVehicleApi.class, "parseAddUpdateVehicleData", "parseAddUpdateVehicleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Succeeds only when Status parses to exactly 1. A missing or non-numeric Status falls back to
     * 0, so it is treated as failure. Message is returned on either path.
     */
    @Override
    public final Object i(Object obj) {
        String response = (String) obj;
        d_2.o(response, "p0");
        ElectricVehicleApi electricVehicleApi = (ElectricVehicleApi) this.q;
        Objects.requireNonNull(electricVehicleApi);
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (UiUtilsKt.parseIntOr(jSONObject.optString("Status"), 0) == 1) {
                return new AppData.Success(jSONObject.optString("Message"));
            }
            String optString = jSONObject.optString("Message");
            d_2.n(optString, "jsonResponse.optString(\"Message\")");
            return new AppData.Failure(optString);
        } catch (Exception e) {
            return androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
    }
}
