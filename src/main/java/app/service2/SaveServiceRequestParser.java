/*
 * Passes the response text through unchanged as a success result, without parsing any JSON. Any
 * body that reaches it counts as a success, even one that is not valid JSON.
 */
package app.service2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class SaveServiceRequestParser extends FunctionReference implements Function1 {
    public SaveServiceRequestParser(Object obj) {
        super(1, obj, ServiceResponseParser.class, "parseSaveServiceRequestResponseData", "parseSaveServiceRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // app.function.ScrollToEndAction
    public final Object invoke(Object input) {
        String response = (String) input;
        try {
            return new ApiResult.Success(response);
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
