/*
 * Maps a forget-me response to an ApiResult; TagResponseParser creates one for "TAG_FORGET_ME" and
 * hands it to parseDataResponse. invoke wraps "Message" in Success when "Status" is exactly "1"
 * and in Failure otherwise, and exceptions become failure results.
 */
package app.sap.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONObject;

public final class ForgetMeParser extends FunctionReference implements Function1 {
    public ForgetMeParser(Object tagResponseParser) {
        super(1,tagResponseParser, TagResponseParser.class, "parseForgetMeData",
                "parseForgetMeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
        ,0);

    }

    public ApiResult<Object> invoke(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");
        try {
            JSONObject jsonData = new JSONObject(apiResponse);
             ApiResult responseRes =null;
            // This is an exact text match, so " 1" or "01" counts as failure, and a missing
            // "Status" reads as an empty string and also fails.
            if (Intrinsics.areEqual(jsonData.optString("Status"), "1")) {
                String message = jsonData.optString("Message");
                  responseRes = new ApiResult.Success(message);
            } else {
                String message = jsonData.optString("Message");
                Intrinsics.checkNotNullExpressionValue(message, "jsonData.optString(\"Message\")");
                responseRes = new ApiResult.Failure(message);
            }
            return responseRes;
        } catch (Exception e) {
            // Unparseable bodies end here as a failure with the generic message.
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    /** Function1's raw invoke (the generic Function1 clashed with FunctionReference's raw Function). */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
