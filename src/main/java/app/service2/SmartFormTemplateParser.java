/*
 * Logs a form template response in full and turns its "Table1" array into form fields through
 * SmartFormField.fromJson, wrapped in a success result. Parse errors become a failure result.
 */
package app.service2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import app.form.model.SmartFormField;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SmartFormTemplateParser extends FunctionReference implements Function1 {
    public SmartFormTemplateParser(Object obj) {
        super(1, obj, ServiceResponseParser.class, "parseSmartFormTemplate", "parseSmartFormTemplate(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // app.function.ScrollToEndAction
    public final Object invoke(Object input) {
        String response = (String) input;
        // The cast depends on the receiver being a ServiceResponseParser, which parseResponse
        // supplies. Any other receiver would throw ClassCastException here, outside the try block.
        ServiceResponseParser serviceResponseParser = (ServiceResponseParser) this.receiver;
        try {
            serviceResponseParser.logLong(response);
            JSONArray table = new JSONObject(response).optJSONArray("Table1");
            // A missing "Table1" hands fromJson an empty array.
            if (table == null) {
                table = new JSONArray();
            }
            return new ApiResult.Success(SmartFormField.fromJson(table));
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
