package app.electricvehicle;

import app.model.ChargingStation;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import data.AppData;

import vk.l_2;

import w2.d_2;

import wk.f_2;

public final class ParseElectricVehicleFunction extends f_2 implements l_2 {
    public ParseElectricVehicleFunction(Object obj) {
        super(1, obj, ElectricVehicleApi.class, "parseElectricVehicleData", "parseElectricVehicleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Expects the response to be a top-level JSON array. One ChargingStation is built per element,
     * in the same order. An empty array gives an empty success list, and any parse exception
     * becomes the generic error result.
     */
    @Override
    public final Object i(Object obj) {
        String response = (String) obj;
        d_2.o(response, "p0");
        ElectricVehicleApi electricVehicleApi = (ElectricVehicleApi) this.q;
        Objects.requireNonNull(electricVehicleApi);
        try {
            JSONArray jSONArray = new JSONArray(response);
            ArrayList arrayList = new ArrayList(jSONArray.length());
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                arrayList.add(ChargingStation.fromJson(jSONArray.optJSONObject(i)));
            }
            return new AppData.Success(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
    }
}
