/*
 * Parses the add or update vehicle reply, a JSON object whose Status decides between success and
 * failure and whose Message is returned in both cases. The class is a Kotlin function reference
 * bound to an ElectricVehicleApi receiver.
 */
package app.electricvehicle;

import java.util.Objects;

import app.util.UiUtilsKt;

import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ParseAddUpdateVehicleFunction extends FunctionReferenceImpl implements Function1 {
    public ParseAddUpdateVehicleFunction(Object obj) {
        super(1, obj, ElectricVehicleApi.class, "parseAddUpdateVehicleData", "parseAddUpdateVehicleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        ElectricVehicleApi electricVehicleApi = (ElectricVehicleApi) this.receiver;
        Objects.requireNonNull(electricVehicleApi);
        try {
            JSONObject jSONObject = new JSONObject(response);
            // Status is read as text and converted with a default of 0, so a missing or
            // non-numeric Status such as "ok" counts as failure; only 1 succeeds. optString gives
            // "" when Message is absent.
            if (UiUtilsKt.parseIntOr(jSONObject.optString("Status"), 0) == 1) {
                return new ApiResult.Success(jSONObject.optString("Message"));
            }
            String optString = jSONObject.optString("Message");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
            return new ApiResult.Failure(optString);
        } catch (Exception e) {
            // Text that is not valid JSON lands here and becomes a failure built from the
            // exception and the fixed fallback text.
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
