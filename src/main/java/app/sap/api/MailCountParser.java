package app.sap.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the unread mail count from the first row of the "Table" array; every other case reports 0.
 */
public final class MailCountParser extends FunctionReference implements Function1 {
    public MailCountParser(Object tagResponseParser) {
        super(1,tagResponseParser, TagResponseParser.class, "parseMailCount",
                "parseMailCount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    public ApiResult<Object> invoke(String apiResponse) {
        try {
            Intrinsics.checkNotNullParameter(apiResponse, "p0");
            String tablename = "";

            ApiResult responseRes = new ApiResult.Success(0);

            // An empty body skips parsing and returns 0.
            if (!StringsKt.equals(apiResponse, tablename, true)) {
                JSONObject jResponse = new JSONObject(apiResponse);
                // "Table" is itself a JSON string, parsed again below; a literal "null", any case,
                // means no rows.
                apiResponse = jResponse.getString("Table");
                if (!StringsKt.equals(apiResponse, "null", true)) {
                    JSONArray jarray = new JSONArray(apiResponse);
                    if (jarray.length() > 0) {
                        tablename = jarray.optJSONObject(0).optString("UnreadStatus");
                        Intrinsics.checkNotNullExpressionValue(tablename, "jarray.optJSONObject(0).optString(\"UnreadStatus\")");
                        // A non-numeric "UnreadStatus" throws NumberFormatException, which is not
                        // caught here.
                        int mailCount = Integer.parseInt(tablename);
                        responseRes  = new ApiResult.Success(mailCount);
                    }
                }
            }
            return   responseRes;
        } catch (JSONException e) {
            // JSON errors, including a missing "Table", propagate to the caller instead of
            // becoming a Failure.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Function1's raw invoke (the generic Function1 clashed with FunctionReference's raw Function). */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
