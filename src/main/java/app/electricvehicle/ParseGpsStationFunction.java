package app.electricvehicle;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import app.model.LocationItem;

import data.AppData;

import vk.l_2;

import w2.d_2;

import wk.f_2;

public final class ParseGpsStationFunction extends f_2 implements l_2 {
    public ParseGpsStationFunction(Object obj) {
        super(1, obj, ElectricVehicleApi.class, "parseGPSStationData", "parseGPSStationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Expects a top-level JSON array, with one LocationItem per element and the order kept. An
     * empty array gives an empty list, and malformed JSON gives the generic error result.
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
                arrayList.add(LocationItem.fromJson(jSONArray.optJSONObject(i)));
            }
            return new AppData.Success(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
    }
}
