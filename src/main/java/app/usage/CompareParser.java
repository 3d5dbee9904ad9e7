/*
 * Turns a response body into a success wrapping UsageSummary built from the whole top-level
 * object. UsageResponseParser uses it for GET_COMPARE through parseDataResponse, not through
 * parseStatusCodeResponse like the per-utility comparisons.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.UsageSummary;

public final class CompareParser extends FunctionReferenceImpl implements Function1 {
    public CompareParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseCompareResponseData","parseCompareResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new ApiResult.Success(UsageSummary.fromJson(jsonObject));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
