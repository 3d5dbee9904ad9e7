/*
 * Parses the saved-forms response body as a JSON array and converts it with
 * SavedRequestList.fromJsonArray into the value of ApiResult.Success. A body that is not a JSON
 * array, or any exception during the conversion, is caught and returned as a parseFailure result
 * with a generic message.
 */
package service.provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

import org.json.JSONArray;

import app.service.request.SavedRequestList;

public final class ParseSavedFormData extends FunctionReferenceImpl implements Function1 {
    public ParseSavedFormData(Object receiver) {
        super(1, receiver, ServiceResponseParser.class, "parseSavedFormData", "parseSavedFormData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    public final ApiResult<SavedRequestList> invoke(String p0) {
        ApiResult result;
        try {
            JSONArray array = new JSONArray(p0);
            result = new ApiResult.Success<>(SavedRequestList.fromJsonArray(array));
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
