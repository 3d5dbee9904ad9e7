/*
 * Interprets a set-password response for "SET_PASSWORD_TAG", which TagResponseParser routes
 * through parseStatusCodeResponse. invoke picks Success or Failure from "Status" and "Message",
 * then stamps a code on the result from "StatusCode" and "Data". JSON errors are rethrown
 * unchecked rather than turned into a failure result.
 */
package app.sap.api;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordResponseParser extends FunctionReference implements Function1 {
    public PasswordResponseParser(Object tagResponseParser) {
        super(1,tagResponseParser, TagResponseParser.class, "parsePasswordResponse",
                "parsePasswordResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    public ApiResult<Object> invoke(String apiResponse) {
        try {
            JSONObject wholedata = new JSONObject(apiResponse);
            // Defaults to 101 when "StatusCode" is absent or not numeric.
            int statusCode = wholedata.optInt("StatusCode", 101);

            ApiResult responseResult;
            // -1 marks a missing "Data", so only an explicit 0 can trigger the special code below.
            int data = wholedata.optInt("Data", -1);
            if (wholedata.optInt("Status") == 1) {
                String message = wholedata.optString("Message");
                responseResult = new ApiResult.Success(message);
            } else if (UiUtilsKt.isNotBlank(wholedata.optString("Message"))) {
                String message = wholedata.optString("Message");
                Intrinsics.checkNotNullExpressionValue(message, "wholedata.optString(\"Message\")");
                responseResult = new ApiResult.Failure(message);
            } else {
                responseResult = new ApiResult.Failure("Some Error Occurred");
            }
            // Example: Status 0 with Data 0 gives code 110 whatever StatusCode holds; Status 0
            // with no Data (-1) keeps StatusCode, or 101 if that is absent too. A missing "Status"
            // reads as 0, so it also yields 110 when Data is 0.
            if (wholedata.optInt("Status") == 0 && data == 0) {

                responseResult.code = 110;
            } else {
                responseResult.code = statusCode;
            }
            return responseResult;
        } catch (JSONException e) {
            // The JSONException leaves invoke unchanged even though the method declares no checked
            // exception.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Function1's raw invoke (the generic Function1 clashed with FunctionReference's raw Function). */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
