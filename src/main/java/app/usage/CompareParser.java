package app.usage;

import functions.ScrollToEndAction;
import org.json.JSONObject;
import references.BoundReference;
import result.ApiResult;
import usage.UsageSummary;

/**
 * Parses the whole body as one object into a usage summary; any parse error gives the generic
 * failure.
 */
public final class CompareParser extends BoundReference implements ScrollToEndAction {
    public CompareParser(Object o) {
        super(1,o,UsageResponseParser.class,"parseCompareResponseData","parseCompareResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new ApiResult.Success(UsageSummary.fromJson(jsonObject));
        } catch (Exception e) {
            return androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
    }
}
