/*
 * Reads the refresh token from the first object of a JSON array response into a
 * RefreshTokenResult. A malformed body or any other parse error is reported as a failure result.
 */
package app.smarthome;

import java.util.Objects;

import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import devices.RefreshTokenResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

public final class HoneywellTokensParser extends FunctionReference implements Function1 {

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((SmartHomeResponseParser) receiver);
        ApiResult result;

        try {
            // getJSONObject(0) throws for an empty array or a non-object first element, so both
            // cases go to the catch.
            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);

            RefreshTokenResult tokens = new RefreshTokenResult();
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }

            // optString substitutes an empty string when RefreshToken is missing. An object
            // without that key still produces a success.
            tokens.refreshToken = UiUtilsKt.nullToEmpty(jsonObject.optString("RefreshToken"));
            UiUtilsKt.nullToEmpty(jsonObject.optString("AccessToken"));
            UiUtilsKt.nullToEmpty(jsonObject.optString("LoginToken"));

            result = new ApiResult.Success<RefreshTokenResult>(tokens);

        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

        return result;
    }

    public HoneywellTokensParser(Object p) {
        super(1, p, SmartHomeResponseParser.class, "parseHoneyWellTokensData", "parseHoneyWellTokensData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }
}
