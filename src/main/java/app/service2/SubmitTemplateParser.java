/*
 * Reads the reply to a template submission. Its message is returned as a success when the first
 * "Table" row has Status "1", and as a failure otherwise. A "dtException" reply supplies
 * MessageInformation as the failure text.
 */
package app.service2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubmitTemplateParser extends FunctionReference implements Function1 {
    public SubmitTemplateParser(Object obj) {
        super(1, obj, ServiceResponseParser.class, "parseSubmitTemplateResponse", "parseSubmitTemplateResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // app.function.ScrollToEndAction
    public final Object invoke(Object input) {
        String response = (String) input;
        try {
            JSONObject json = new JSONObject(response);
            String message = "Some Error Occurred";
            boolean success = false;
            if (json.has("Table")) {
                JSONArray table = json.optJSONArray("Table");
                if (table == null) {
                    table = new JSONArray();
                }
                JSONObject messageRow = table.optJSONObject(0);
                // org.json's optString gives "" for a missing Message, so a success can carry an
                // empty message. The fixed fallback applies only when there is no first row.
                if (messageRow == null || (message = messageRow.optString("Message")) == null) {
                    message = "Some Error Occurred";
                }
                JSONObject statusRow = table.optJSONObject(0);
                // Status is compared as text, so both the number 1 and the string "1" pass, while
                // 1.0 does not.
                if ("1".equals(statusRow != null ? statusRow.optString("Status") : null)) {
                    success = true;
                }
            } else if (json.has("dtException")) {
                JSONObject exception = json.optJSONObject("dtException");
                if (exception == null || (message = exception.optString("MessageInformation")) == null) {
                    message = "Some Error Occurred";
                }
            }
            // A reply with neither key fails with the default message.
            return success ? new ApiResult.Success(message) : new ApiResult.Failure(message);
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
