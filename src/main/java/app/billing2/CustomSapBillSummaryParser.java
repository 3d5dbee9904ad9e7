/*
 * Pulls the first entry of the "Data" array from a response whose status.code is 200 and wraps it
 * in ApiResult.Success. In every other handled case it wraps an empty JSONObject, so this function
 * never returns a failure value. Exceptions are rethrown unchecked to the caller.
 */
package app.billing2;

import java.util.Objects;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CustomSapBillSummaryParser extends FunctionReferenceImpl implements Function1 {
    public CustomSapBillSummaryParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseCustomSAPBillSummaryApi", "parseCustomSAPBillSummaryApi(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String p0 = (String) obj;
            Objects.requireNonNull((BillingResponseParser) this.receiver);
            // One empty object serves as the result both for a non-200 status and for an empty or
            // missing Data array.
            JSONObject jsonObject = new JSONObject();
            JSONObject dataResponse = new JSONObject(p0);
            // has only rules out an absent key. A missing "code" defaults to 0, which leads to the
            // empty result.
            if (dataResponse.has("status") && dataResponse.optJSONObject("status").optInt("code", 0) == 200) {
                JSONArray dataArray = dataResponse.optJSONArray("Data");
                if (dataArray != null && dataArray.length() > 0) {
                    // If element 0 is not an object, this is null and Success wraps that null.
                    JSONObject firstEntry = dataArray.optJSONObject(0);
                    return new ApiResult.Success(firstEntry);
                }
                return new ApiResult.Success(jsonObject);
            }
            return new ApiResult.Success(jsonObject);
        } catch (Throwable thrown) {
            // Malformed JSON raises JSONException, which reaches the caller instead of a failure
            // result.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
