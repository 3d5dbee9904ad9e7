/*
 * Takes the EncSaveID from the first row of the response's "Table" array and returns it as a
 * success result. Text that is not a JSON object gives a failure result.
 */
package app.service2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import app.util.UiUtilsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SaveConnectMeParser extends FunctionReference implements Function1 {
    public SaveConnectMeParser(Object obj) {
        super(1, obj, ServiceResponseParser.class, "parseSaveConnectMeRequestResponseData", "parseSaveConnectMeRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // app.function.ScrollToEndAction
    public final Object invoke(Object input) {
        String response = (String) input;
        try {
            JSONArray table = new JSONObject(response).optJSONArray("Table");
            // A missing or non-array "Table" becomes an empty array. optJSONObject(0) then gives
            // null, and the result is still a success that holds nullToEmpty(null), not a failure.
            if (table == null) {
                table = new JSONArray();
            }
            JSONObject firstRow = table.optJSONObject(0);
            return new ApiResult.Success(UiUtilsKt.nullToEmpty(firstRow != null ? firstRow.optString("EncSaveID") : null));
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
