/*
 * Picks one of two projected-electric blocks of a response body by the customer type of the
 * account SessionManager.getCurrentAccount returns, then wraps the ProjectedUsage parsed from that
 * block in a success; UsageResponseParser uses it for GET_PROJECTED_ELECTRIC.
 */
package app.usage;

import app.model3.AccountInfo;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;
import app.util.SessionManager;
import usage.ProjectedUsage;

public final class ProjectedElectricParser extends FunctionReferenceImpl implements Function1 {
    public ProjectedElectricParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseProjectedElectricData","parseProjectedElectricData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            // With no current account the comparison sees null, which never equals "1", so the
            // "projectedElectricCommerical" block is read.
            AccountInfo account = SessionManager.getCurrentAccount();
            // Customer type "1" reads the residential block, any other the commercial one.
            if (Objects.equals(account == null ? null : account.getCustomerType(), "1")) {
                JSONObject optJSONObject = new JSONObject(str).optJSONObject("projectedElectric");
                // A missing block is parsed as an empty object, so a success is still returned.
                return new ApiResult.Success(ProjectedUsage.parse((optJSONObject == null ? new JSONObject() : optJSONObject)));
            }
            JSONObject optJSONObject2 = new JSONObject(str).optJSONObject("projectedElectricCommerical");
            return new ApiResult.Success(ProjectedUsage.parse(optJSONObject2 == null ? new JSONObject() : optJSONObject2));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

}
