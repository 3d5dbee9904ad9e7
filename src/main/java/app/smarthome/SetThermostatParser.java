/*
 * Interprets a set-thermostat reply by its Status field. Only a value reading as "1" counts as
 * success, carrying the Message text; every other reply is a failure.
 */
package app.smarthome;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

public final class SetThermostatParser extends FunctionReference implements Function1 {

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((SmartHomeResponseParser) receiver);
        ApiResult result;

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString turns a numeric Status of 1 into "1", so the number and the string both
            // match. A missing Status gives an empty string and falls to failure.
            if (Intrinsics.areEqual(jsonObject.optString("Status"), "1")) {
                result = new ApiResult.Success<String>(jsonObject.optString("Message"));
            } else {

                // The fixed message replaces whatever the server sent, so the reply's Message is
                // not passed on for a non-matching status.
                result = new ApiResult.Failure("Some Error Occurred");
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

        return result;
    }

    public SetThermostatParser(Object p) {
        super(1, p, SmartHomeResponseParser.class, "parseSetThermostatData", "parseSetThermostatData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }
}
