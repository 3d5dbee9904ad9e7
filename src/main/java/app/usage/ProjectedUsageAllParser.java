/*
 * Reads the "projectedUsageForAll" object of a response body and returns a success wrapping a new
 * Placeholder; UsageResponseParser uses it for PROJECTED_USAGE_ALL.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import appconfig.Placeholder;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import app.util.UiUtilsKt;

public final class ProjectedUsageAllParser extends FunctionReferenceImpl implements Function1 {
    public ProjectedUsageAllParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseProjectedUsageAll","parseProjectedUsageAll(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("projectedUsageForAll");
            // A missing block becomes an empty object, so each optString below yields "" and the
            // call still succeeds.
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
            // Created empty; the success below wraps this same object whatever the body holds.
            Placeholder pl = new Placeholder();
            // The amounts are parsed but not stored in the result.
            UiUtilsKt.parseDoubleOrDefault(optJSONObject.optString("projectedAmount"),0.0,1);
            UiUtilsKt.parseDoubleOrDefault(optJSONObject.optString("soFarThisMonthProjectedAmount"),0.0,1);
            UiUtilsKt.parseDoubleOrDefault(optJSONObject.optString("lastMonthBillAmount"),0.0,1);
            UiUtilsKt.parseDoubleOrDefault(optJSONObject.optString("lastYearBillAmount"),0.0,1);
            return new ApiResult.Success(pl);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
