/*
 * Sums the TotalOutage values of the listTotalOutage array in a JSON object response into one
 * Integer result. OutageDataProvider runs it through the inherited parseDataResponse rather than
 * parseIfSuccessful.
 */
package app.outage2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OutageCountParser extends FunctionReferenceImpl implements Function1 {
    public OutageCountParser(Object obj) {
        super(1, obj, OutageDataProvider.class, "parseOutageCountData", "parseOutageCountData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult<? extends Object> invoke(Object obj) {
        String str = (String) obj;
        ApiResult parseOutageCountData;
        try {
            // A missing or empty array leaves total at 0 and still returns Success; a body that is
            // not a JSON object throws and becomes the failure result.
            JSONArray totalOutageArray = new JSONObject(str).optJSONArray("listTotalOutage");
            int total = 0;
            if (totalOutageArray != null && totalOutageArray.length() > 0) {
                int length = totalOutageArray.length();
                total = 0;
                for (int index = 0; index < length; index++) {
                    JSONObject item = totalOutageArray.optJSONObject(index);
                    // Non-object entries and entries without the key add 0. Example:
                    // [{"TotalOutage":3},{"TotalOutage":5},{}] sums to 8. The sum is an int, so it
                    // wraps past Integer.MAX_VALUE.
                    total += item != null ? item.optInt("TotalOutage", 0) : 0;
                }
            }
            parseOutageCountData = new ApiResult.Success<>(total);
        } catch (Exception e) {
            parseOutageCountData = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return parseOutageCountData;
    }
}
