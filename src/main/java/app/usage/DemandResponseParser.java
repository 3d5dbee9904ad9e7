/*
 * Turns a response body into a success wrapping what DemandResponseSummary.parse builds from the
 * whole top-level object; UsageResponseParser uses it for GET_DEMAND_RESPONSE through
 * parseDataResponse.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.DemandResponseSummary;

public final class DemandResponseParser extends FunctionReferenceImpl implements Function1 {
        public DemandResponseParser(Object o) {
            super(1,o,UsageResponseParser.class,"parseDemandResponseData","parseDemandResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
        }

        @Override
        public Object invoke(Object o) {
            String str = (String) o;
            try {
                return new  ApiResult.Success<>(DemandResponseSummary.parse(new JSONObject(str)));
            } catch (Exception e) {
                return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
            }
        }
    }
