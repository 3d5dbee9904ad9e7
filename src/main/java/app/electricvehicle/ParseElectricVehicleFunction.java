/*
 * Parses a response whose top level is a JSON array. Each element is converted with
 * ChargingStation.fromJson, and the resulting list is returned as success. The class is a function
 * reference bound to an ElectricVehicleApi receiver.
 */
package app.electricvehicle;

import app.model.ChargingStation;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ParseElectricVehicleFunction extends FunctionReferenceImpl implements Function1 {
    public ParseElectricVehicleFunction(Object obj) {
        super(1, obj, ElectricVehicleApi.class, "parseElectricVehicleData", "parseElectricVehicleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        ElectricVehicleApi electricVehicleApi = (ElectricVehicleApi) this.receiver;
        Objects.requireNonNull(electricVehicleApi);
        try {
            JSONArray jSONArray = new JSONArray(response);
            // The list is sized to the array length up front, because exactly one item is added
            // per element.
            ArrayList arrayList = new ArrayList(jSONArray.length());
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject yields null for an element that is not an object, and that null
                // goes to fromJson as is.
                arrayList.add(ChargingStation.fromJson(jSONArray.optJSONObject(i)));
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            // A response that is not a JSON array, or any exception thrown by fromJson, becomes a
            // failure with the fixed fallback text.
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
