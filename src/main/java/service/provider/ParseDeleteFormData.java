/*
 * Handles the delete-saved-form response by parsing the body as a JSON object and returning only
 * its Message text as ApiResult.Success. Malformed JSON falls into the catch and becomes a
 * parseFailure result.
 */
package service.provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

import org.json.JSONObject;

public final class ParseDeleteFormData extends FunctionReferenceImpl implements Function1 {
    public ParseDeleteFormData(Object receiver) {
        super(1, receiver, ServiceResponseParser.class, "parseDeleteFormData", "parseDeleteFormData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    public final ApiResult<String> invoke(String p0) {
        ApiResult result;
        try {
            // optString yields an empty string when Message is absent, so a valid object without
            // it still succeeds.
            String message = new JSONObject(p0).optString("Message");
            result = new ApiResult.Success<>(message);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    /** The raw Function1 entry point. */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
