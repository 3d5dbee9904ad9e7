/*
 * Wraps a logout response as-is in a Success; TagResponseParser uses it for "LOGOUT_TAG" through
 * parseDataResponse.
 */
package app.sap.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

public final class LogoutParser extends FunctionReference implements Function1 {
    public LogoutParser(Object tagResponseParser) {
        super(1,tagResponseParser, TagResponseParser.class, "parseLogoutData",
                "parseLogoutData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    public ApiResult<Object> invoke(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");
        try {
            // The body is never parsed, so any text, even an empty string, becomes Success
            // carrying the raw response; the catch only covers exceptions thrown while building
            // the result.
            ApiResult responseRes = new ApiResult.Success(apiResponse);
            return responseRes;
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    /** Function1's raw invoke (the generic Function1 clashed with FunctionReference's raw Function). */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
