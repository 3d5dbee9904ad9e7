/*
 * Returns the save-refresh-token response body unchanged as a string success result. Its content
 * is not inspected.
 */
package app.smarthome;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

public final class SaveRefreshTokenParser extends FunctionReference implements Function1 {

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        // A null body throws here, before the try, rather than becoming a failure result.
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((SmartHomeResponseParser) receiver);
        ApiResult result;

        try {
            result = new ApiResult.Success<String>(response);

        } catch (Exception e) {

            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

        return result;
    }

    public SaveRefreshTokenParser(Object p) {
        super(1, p, SmartHomeResponseParser.class, "parseSaveRefreshTokenResponseData", "parseSaveRefreshTokenResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }
}
