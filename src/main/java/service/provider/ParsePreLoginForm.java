/*
 * Reads the first row of the Table1 array in the response body into a new SavedRequest, keeping
 * its SaveID as an int and its TemplateTypeId as text. Any exception on the way becomes a
 * parseFailure result.
 */
package service.provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

import org.json.JSONObject;

import app.service.request.SavedRequest;

public final class ParsePreLoginForm extends FunctionReferenceImpl implements Function1 {
    public ParsePreLoginForm(Object receiver) {
        super(1, receiver, ServiceResponseParser.class, "parsePreLoginForm", "parsePreLoginForm(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    public final ApiResult<SavedRequest> invoke(String p0) {
        ApiResult result;
        try {
            // A missing Table1 gives a null array, so the chained call throws NullPointerException
            // and the catch below handles it; rows after the first are ignored.
            JSONObject savedObj = new JSONObject(p0).optJSONArray("Table1").optJSONObject(0);
            SavedRequest savedRequest = new SavedRequest();
            String saveId = savedObj.optString("SaveID");
            // Integer.parseInt throws on an empty or non-numeric SaveID, which turns the whole
            // response into a failure; '42' gives 42.
            savedRequest.setSaveId(saveId != null ? Integer.parseInt(saveId) : 0);
            String templateTypeId = savedObj.optString("TemplateTypeId");
            savedRequest.setTemplateTypeId(templateTypeId);
            result = new ApiResult.Success<>(savedRequest);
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
