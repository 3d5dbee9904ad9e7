/*
 * Turns a response body into a success wrapping ProjectedUsage parsed from its "projectedGas"
 * object; UsageResponseParser uses it for GET_PROJECTED_GAS.
 */
package app.usage;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import usage.ProjectedUsage;

public final class ProjectedGasParser extends FunctionReferenceImpl implements Function1 {
    public ProjectedGasParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseProjectedGasData","parseProjectedGasData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("projectedGas");
            // A missing or non-object "projectedGas" is parsed as an empty object instead of
            // failing; a body that is not a JSON object fails in the constructor and reaches
            // parseFailure.
            return new ApiResult.Success(ProjectedUsage.parse(optJSONObject == null ? new JSONObject() : optJSONObject));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
