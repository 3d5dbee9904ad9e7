/*
 * Reads the template type id from a response whose top level is a JSON array, using only the first
 * element's TemplateTypeId, and returns it as a Success string.
 */
package app.account.api;

import androidx.activity.result.OutlinedHelpers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;

import result.ApiResult;

public final class TemplateIdParser extends FunctionReferenceImpl implements Function1 {

    public TemplateIdParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class,
            "parseGetTempleateId",
            "parseGetTempleateId(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String jsonResponse = (String) obj;
        ApiResult result;
        try {
            // On an empty array, optJSONObject returns null and the chained call throws, which
            // becomes a failure below. A first element without the key still yields a Success
            // holding optString's default.
            String templateTypeId = (new JSONArray(jsonResponse)).optJSONObject(0).optString("TemplateTypeId");
            result = new ApiResult.Success<>(templateTypeId);
        }
        catch (Exception e) {
            result = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
