/*
 * Interprets the reply to a service or connect-me submission, whose "Table" entry may be a single
 * object or an array of rows. A row with Status 1 gives a success holding a FormValue built from
 * the row's Message, TopicName and EncSaveID. Anything else gives a failure with the best message
 * available, taken from the row, from "dtException" or from a string resource.
 */
package app.service2;

import resources.ResourceStrings;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import app.form.model.FormValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import app.util.UiUtilsKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SubmitServiceConnectMeParser extends FunctionReference implements Function1 {
    public SubmitServiceConnectMeParser(Object obj) {
        super(1, obj, ServiceResponseParser.class, "parseSubmitServiceConnectMeRequestResponseData", "parseSubmitServiceConnectMeRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // app.function.ScrollToEndAction
    public final Object invoke(Object input) {
        String response = (String) input;
        try {
            JSONObject json = new JSONObject(response);
            FormValue formValue = new FormValue();
            // arrayStatusOk changes only in the array branch. success stays false unless a Status
            // of 1 is found.
            boolean arrayStatusOk = true;
            boolean success = false;
            String message;
            if (json.has("Table")) {
                String tableText = json.optString("Table");
                // The text of "Table" is tokenized again only to learn its JSON type, which picks
                // the object branch, the array branch or the plain-value branch.
                Object next = new JSONTokener(tableText).nextValue();
                if (next instanceof JSONObject) {
                    JSONObject statusObject = json.optJSONObject("Table");
                    // A missing Status counts as 0, so an object without one fails. On success,
                    // Message becomes name, TopicName becomes value and EncSaveID becomes label.
                    boolean statusOk = (statusObject != null ? statusObject.optInt("Status", 0) : 0) == 1;
                    if (statusOk) {
                        JSONObject tableObject = json.optJSONObject("Table");
                        if (tableObject == null) {
                            tableObject = new JSONObject();
                        }
                        FormValue result = new FormValue();
                        String resultMessage = tableObject.optString("Message");
                        result.name = resultMessage;
                        tableObject.optInt("Status");
                        String topicName = tableObject.optString("TopicName");
                        result.value = topicName;
                        String encSaveId = tableObject.optString("EncSaveID");
                        result.label = encSaveId;
                        success = statusOk;
                        formValue = result;
                    }
                    JSONObject messageObject = json.optJSONObject("Table");
                    // The message is read even on success, but only the failure result uses it.
                    message = UiUtilsKt.nullToEmpty(messageObject != null ? messageObject.optString("Message") : null);
                } else if (next instanceof JSONArray) {
                    JSONArray statusArray = json.optJSONArray("Table");
                    if (statusArray == null) {
                        statusArray = new JSONArray();
                    }
                    JSONObject statusRow = statusArray.optJSONObject(0);
                    // Only the first row decides the outcome. For
                    // [{"Status":1,"Message":"Saved","TopicName":"T","EncSaveID":"x"}] the result
                    // is a success whose FormValue has name "Saved", value "T" and label "x". With
                    // Status 0 it is a failure with the message "Saved".
                    if ((statusRow != null ? statusRow.optInt("Status", 0) : 0) != 1) {
                        arrayStatusOk = false;
                    }
                    if (arrayStatusOk) {
                        JSONArray tableArray = json.optJSONArray("Table");
                        if (tableArray == null) {
                            tableArray = new JSONArray();
                        }
                        JSONObject tableRow = tableArray.optJSONObject(0);
                        if (tableRow == null) {
                            tableRow = new JSONObject();
                        }
                        FormValue result = new FormValue();
                        String resultMessage = tableRow.optString("Message");
                        result.name = resultMessage;
                        tableRow.optInt("Status");
                        String topicName = tableRow.optString("TopicName");
                        result.value = topicName;
                        String encSaveId = tableRow.optString("EncSaveID");
                        result.label = encSaveId;
                        success = arrayStatusOk;
                        formValue = result;
                    }
                    JSONArray messageArray = json.optJSONArray("Table");
                    if (messageArray == null) {
                        messageArray = new JSONArray();
                    }
                    JSONObject messageRow = messageArray.optJSONObject(0);
                    message = UiUtilsKt.nullToEmpty(messageRow != null ? messageRow.optString("Message") : null);
                    success = arrayStatusOk;
                } else {
                    // A plain value, such as a string, is taken as the failure message itself.
                    message = json.optString("Table");
                }
            } else if (json.has("dtException")) {
                // When there is no "Table" but there is a "dtException" object, its
                // MessageInformation becomes the failure text.
                JSONObject exception = json.optJSONObject("dtException");
                message = UiUtilsKt.nullToEmpty(exception != null ? exception.optString("MessageInformation") : null);
            } else {
                // When neither key is present, the localized server error string is used.
                message = ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_Msg_ServerError);
            }
            return success ? new ApiResult.Success(formValue) : new ApiResult.Failure(message);
        } catch (Exception e) {
            // Text that is not a JSON object makes the JSONObject constructor throw and ends up
            // here.
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
