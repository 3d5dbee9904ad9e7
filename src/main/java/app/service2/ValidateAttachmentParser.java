/*
 * Takes the uniqueId of the first "Table" row in an attachment validation reply and returns it as
 * a success result.
 */
package app.service2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ValidateAttachmentParser extends FunctionReference implements Function1 {
    public ValidateAttachmentParser(Object obj) {
        super(1, obj, ServiceResponseParser.class, "parseValidateAttachment", "parseValidateAttachment(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // app.function.ScrollToEndAction
    public final Object invoke(Object input) {
        String response = (String) input;
        try {
            JSONArray table = new JSONObject(response).optJSONArray("Table");
            if (table == null) {
                table = new JSONArray();
            }
            // With a missing or empty "Table", optJSONObject(0) returns null and the chained call
            // throws a NullPointerException. The catch turns that into a failure result.
            String uniqueId = table.optJSONObject(0).optString("uniqueId");
            // A first row without uniqueId still gives a success, holding an empty string.
            return new ApiResult.Success(uniqueId);
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
