/*
 * Reads the "GetCurrentRate" array of a response body into a list of RateInfo and wraps it in a
 * success; UsageResponseParser uses it for GET_USAGE_RATES through parseDataResponse.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.RateInfo;

public final class UsageRatesParser extends FunctionReferenceImpl implements Function1 {
    public UsageRatesParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseUsageRatesData","parseUsageRatesData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("GetCurrentRate");
            // A missing or non-array "GetCurrentRate" gives an empty list, not a failure.
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // A non-object element is passed to fromJson as null; any throw discards the
                // partial list.
                arrayList.add(RateInfo.fromJson(optJSONArray.optJSONObject(i)));
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
