/*
 * Checks that a URL-request response is a JSON object and, if so, returns the original text as a
 * string success. A body that is not a JSON object becomes a failure result.
 */
package app.smarthome;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

public final class UrlParser extends FunctionReference implements Function1 {

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((SmartHomeResponseParser) receiver);
        ApiResult result;

        try {
            // Parsed only to make sure the response is valid JSON.
            JSONObject jsonObject = new JSONObject(response);
            // The raw text is returned, not the parsed object, so the caller receives the body
            // exactly as sent.
            result = new ApiResult.Success<String>(response);

        } catch (Exception e) {

            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

        return result;
    }

    public UrlParser(Object p) {
        super(1, p, SmartHomeResponseParser.class, "parseGetUrlResponseData", "parseGetUrlResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }
}
