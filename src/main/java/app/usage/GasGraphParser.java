/*
 * Reads the "gasUsages" array of a response body into a list of MeterReadingData and wraps it in a
 * success; UsageResponseParser uses it for GET_GAS. Unlike the electric graph path, the entries
 * keep their array order.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.MeterReadingData;

public final class GasGraphParser extends FunctionReferenceImpl implements Function1 {
    public GasGraphParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseGasGraphData","parseGasGraphData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            JSONArray jSONArray = new JSONObject(str).optJSONArray("gasUsages");
            if (jSONArray == null) {
                // A missing or non-array "gasUsages" yields an empty list rather than a failure.
                jSONArray = new JSONArray();
            }
            ArrayList arrayList = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                // A non-object element gives null here, and that null is passed to fromJson as is.
                JSONObject jsonObject = jSONArray.optJSONObject(i);
                arrayList.add(MeterReadingData.fromJson(jsonObject));
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
