/*
 * Builds one string from the "divisionID" values of the "Data" entries whose ID is "20" or "10",
 * in array order, and wraps it in a success. UsageResponseParser uses it for GET_USAGE_HISTORY
 * through parseResponse. Unlike the other parsers, errors are rethrown rather than turned into a
 * failure result.
 */
package app.usage;

import app.billing2.BillingUtils;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;

public final class UsageHistoryParser extends FunctionReferenceImpl implements Function1 {
    public UsageHistoryParser(Object o) {
        super(1,o,UsageResponseParser.class,"getUsageParseHistory","getUsageParseHistory(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    @Override
    public Object invoke(Object o) {
        try {
            String str = (String) o;
            JSONObject jSONObject = new JSONObject(str);
            String optString = "";
            // Only a "status" object whose "code" is 200 leads to scanning; any other code returns
            // a success with an empty string. A missing "status" or "Data" throws on the null, and
            // that throw is rethrown below.
            if (jSONObject.optJSONObject("status").optInt("code") == 200) {
                JSONArray optJSONArray = jSONObject.optJSONArray("Data");
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    // For example, IDs "20", "30", "10" in that order pass the first and third
                    // entries to the builder and skip "30"; both branches append the same way.
                    if (Objects.equals(optJSONObject.optString("divisionID"), "20")) {
                        StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder(optString);
                        String optString2 = optJSONObject.optString("divisionID");
                        builder.append(optString2 == null ? null : BillingUtils.appendChar(optString2, ','));
                        optString = builder.toString();
                    } else if (Objects.equals(optJSONObject.optString("divisionID"), "10")) {
                        StringBuilder builder2 = android.support.v4.media.TextHelpers.newBuilder(optString);
                        String optString3 = optJSONObject.optString("divisionID");
                        builder2.append(optString3 == null ? null : BillingUtils.appendChar(optString3, ','));
                        optString = builder2.toString();
                    }
                }
            }
            return new  ApiResult.Success(optString);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    // Passes the checked JSONException on unchanged; invoke declares no checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
