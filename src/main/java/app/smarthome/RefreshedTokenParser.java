/*
 * Extracts the access_token field from a refresh-token JSON object and returns it as a string
 * success. Malformed JSON or any other parse error becomes a failure result.
 */
package app.smarthome;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

public final class RefreshedTokenParser extends FunctionReference implements Function1 {

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((SmartHomeResponseParser) receiver);
        ApiResult result;

        try {
            // Unlike the array-shaped token responses, this body must be a single JSON object. An
            // array or plain text throws here.
            JSONObject jsonObject = new JSONObject(response);

            // A missing "access_token" throws and is reported as a failure.
            result = new ApiResult.Success<String>(jsonObject.getString("access_token"));

        } catch (Exception e) {

            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

        return result;
    }

    public RefreshedTokenParser(Object p) {
        super(1, p, SmartHomeResponseParser.class, "parseHoneyWellRefreshedTokens", "parseHoneyWellRefreshedTokens(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }
}
