/*
 * Turns an add-account response body into an ApiResult; TagResponseParser builds one for
 * "ADD_NEW_ACCOUNT_URL" and passes it to parseStatusCodeResponse. The constructor binds that
 * parser as the receiver of a one-argument function reference. invoke reads "Status" and "Message"
 * and maps them to Success or Failure, and any exception becomes a failure result.
 */
package app.sap.api;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONObject;

public final class AddAccountParser extends FunctionReference implements Function1 {
    public AddAccountParser(Object tagResponseParser) {
        super(1, tagResponseParser, TagResponseParser.class, "parseAddNewAccount", "parseAddNewAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
        ,0);

    }

    public ApiResult<Object> invoke(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");
        try {
            ApiResult responseRes;

            JSONObject jsonResponse = new JSONObject(apiResponse);

            // A missing or non-numeric "Status" falls back to 0 through parseIntOr and so takes
            // the Failure branch; for example "1" gives 1 and Success, while "abc" gives 0 and
            // Failure.
            int status = UiUtilsKt.parseIntOr(jsonResponse.optString("Status"), 0);

            if (status == 1) {
                String message = jsonResponse.optString("Message");
                responseRes = new ApiResult.Success(message);
            } else {
                String message = jsonResponse.optString("Message");
                Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                responseRes = new ApiResult.Failure(message);
            }
            return  responseRes;

        } catch (Exception e) {
            // Malformed JSON or any other exception above is returned as a failure, with "Some
            // Error Occurred" as the fallback text, instead of propagating.
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");

        }

    }



    /** Function1's raw invoke (the generic Function1 clashed with FunctionReference's raw Function). */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
