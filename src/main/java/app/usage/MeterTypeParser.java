/*
 * Extracts the "Status" string of the first "_BillingGetMyBudgetBillStatus" entry and wraps it in
 * a success; an empty array gives a success with an empty string. UsageResponseParser uses it for
 * GET_METER_TYPE.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;

public final class MeterTypeParser extends FunctionReferenceImpl implements Function1 {
    public MeterTypeParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseMeterTypeData","parseMeterTypeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }
    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        String str2 = "";
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("_BillingGetMyBudgetBillStatus");
            // A missing array leaves null, so length() throws; a non-object first entry makes
            // optString throw the same way. Both end in the catch below.
            if (optJSONArray.length() > 0) {
                String optString = optJSONArray.optJSONObject(0).optString("Status");
                str2 = optString;
            }
            return new ApiResult.Success(str2);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }    }
}
