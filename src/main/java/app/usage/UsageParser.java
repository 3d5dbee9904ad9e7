/*
 * Turns a response body into a success wrapping UsageSummaryData built from the whole top-level
 * object; UsageResponseParser uses it for GET_USAGE through parseDataResponse.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.UsageSummaryData;

public final class UsageParser extends FunctionReferenceImpl implements Function1 {
    public UsageParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseUsageResponseData","parseUsageResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }
    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new ApiResult.Success(UsageSummaryData.fromJson(jsonObject));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
