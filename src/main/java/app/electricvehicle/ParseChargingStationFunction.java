/*
 * Turns a response object holding a chargingStationData array into a list of
 * ChargingStationUpdated items, each deserialized with Gson. Every item then gets a price text
 * chosen from its charger types and the parity of its index. It also gets an availability colour
 * code chosen from its position in the array. Any exception, such as a missing array or malformed
 * element, yields a failure result instead of a partial list.
 */
package app.electricvehicle;

import com.google.gson.Gson;
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ParseChargingStationFunction extends FunctionReferenceImpl implements Function1 {
    public ParseChargingStationFunction(Object obj) {
        super(1, obj, ElectricVehicleApi.class, "parseChargingStationData", "parseChargingStationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        ElectricVehicleApi electricVehicleApi = (ElectricVehicleApi) this.receiver;
        Objects.requireNonNull(electricVehicleApi);
        ArrayList arrayList = new ArrayList();
        try {
            // optJSONArray returns null when the key is missing or is not an array. length() then
            // throws NullPointerException, which the catch turns into a failure.
            JSONArray optJSONArray = new JSONObject(response).optJSONArray("chargingStationData");
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for an element that is not an object, so toString
                // throws and the whole call fails.
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                Gson gson = new Gson();
                String stationJson = optJSONObject.toString();
                ChargingStationUpdated chargingStationUpdated = (ChargingStationUpdated) gson.fromJson(stationJson, ChargingStationUpdated.class);
                // Sample prices alternate by index for each charger type the station offers
                String level1 = chargingStationUpdated.getLevel1();
                // The three checks run in order and each match overwrites the price, so the last
                // offered type wins. A station at index 3 with both level1 and dcFastCharger set
                // ends with $0.39/kwh, not $0.3/kwh; a station with none of them set keeps the
                // price Gson gave it.
                if (level1 != null && level1.length() != 0) {
                    if (i % 2 == 0) {
                        chargingStationUpdated.setPrice("$0.2/kwh");
                    } else {
                        chargingStationUpdated.setPrice("$0.3/kwh");
                    }
                }
                String level2 = chargingStationUpdated.getLevel2();
                if (level2 != null && level2.length() != 0) {
                    if (i % 2 == 0) {
                        chargingStationUpdated.setPrice("$0.25/kwh");
                    } else {
                        chargingStationUpdated.setPrice("$0.26/kwh");
                    }
                }
                String dcFastCharger = chargingStationUpdated.getDcFastCharger();
                if (dcFastCharger != null && dcFastCharger.length() != 0) {
                    if (i % 2 == 0) {
                        chargingStationUpdated.setPrice("$0.25/kwh");
                    } else {
                        chargingStationUpdated.setPrice("$0.39/kwh");
                    }
                }
                // First 90% green, next 5% red, the rest blue
                if (i < optJSONArray.length() * 0.9d) {
                    chargingStationUpdated.setChargerAvailabilityColor("g");
                } else if (i < optJSONArray.length() * 0.9d || i >= optJSONArray.length() * 0.95d) {
                    chargingStationUpdated.setChargerAvailabilityColor("b");
                } else {
                    chargingStationUpdated.setChargerAvailabilityColor("r");
                }
                arrayList.add(chargingStationUpdated);
            }
            // An empty array gives Success with an empty list.
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            // The items built so far are dropped, and the call becomes a failure built from the
            // exception and the fixed fallback text.
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
