/*
 * Parses a top-level JSON array into a list of ChargingStationDetails, one per element via
 * fromJson, and returns it as success. It is bound as a function reference to an
 * ElectricVehicleApi receiver.
 */
package app.electricvehicle;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import app.model.ChargingStationDetails;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ParseElectricVehicleMasterFunction extends FunctionReferenceImpl implements Function1 {
    public ParseElectricVehicleMasterFunction(Object obj) {
        super(1, obj, ElectricVehicleApi.class, "parseElectricVehicleMasterData", "parseElectricVehicleMasterData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        ElectricVehicleApi electricVehicleApi = (ElectricVehicleApi) this.receiver;
        Objects.requireNonNull(electricVehicleApi);
        try {
            JSONArray jSONArray = new JSONArray(response);
            // The list is presized to the element count, since the loop adds exactly one entry per
            // index.
            ArrayList arrayList = new ArrayList(jSONArray.length());
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // An element that is not a JSON object reaches fromJson as null, because
                // optJSONObject returns null for it.
                arrayList.add(ChargingStationDetails.fromJson(jSONArray.optJSONObject(i)));
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            // Non-array input, or any exception thrown while converting an element, gives a
            // failure with the fixed fallback text.
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
