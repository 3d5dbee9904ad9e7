/*
 * Turns the reply to a SET_HIGH_USAGE_DATA request into a success holding its "Message" string;
 * UsageResponseParser routes it through parseDataResponse.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;

public final class SetHighUsageParser extends FunctionReferenceImpl implements Function1 {
    public SetHighUsageParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseSetHighUsageResponseData","parseSetHighUsageResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }


    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            // A missing "Message" gives an empty string, so only a body that is not a JSON object
            // fails.
            return new  ApiResult.Success<>((new JSONObject(str)).optString("Message"));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
