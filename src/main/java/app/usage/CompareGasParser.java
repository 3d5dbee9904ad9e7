/*
 * Turns a response body into a success wrapping ComparisonData built from its "compareGasMe"
 * object; UsageResponseParser uses it for the GET_COMPARE_GAS tag.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.ComparisonData;

public final class CompareGasParser extends FunctionReferenceImpl implements Function1 {
    public CompareGasParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseCompareGasResponseData","parseCompareGasResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("compareGasMe");
            // A missing or non-object "compareGasMe" falls back to an empty object, so fromJson
            // still runs and a success is returned.
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
            return new ApiResult.Success(ComparisonData.fromJson(optJSONObject));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }    }
}
