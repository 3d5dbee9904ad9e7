/*
 * Turns a billing-info save response into an ApiResult as a Function1 that BillingResponseParser
 * passes to parseResponse. A Status read as 1 gives success and any other value gives failure, and
 * both carry the body's Message.
 */
package app.billing2;

import app.util.UiUtilsKt;

import result.ApiResult;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

/*
 * Parses the response of saving billing info: status 1 yields the message as success,
 * anything else as failure.
 */
public final class SetBillingInfoParser extends FunctionReference implements Function1 {
    /**
     * The FunctionReference super call records a one-argument reference bound to the given
     * receiver, reporting parseEditEBillDetails as its name and signature, while invoke below does
     * the parsing itself.
     */
    public SetBillingInfoParser(Object billingResponseParser) {
        super(1, billingResponseParser, BillingResponseParser.class, "parseEditEBillDetails", "parseEditEBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String str = (String) o;
        ApiResult apiResult;
        try {
            JSONObject jsonResponse = new JSONObject(str);
            // Status goes through parseIntOr with 0 as the fallback argument, and Message becomes
            // an empty string when absent.
            if (UiUtilsKt.parseIntOr(jsonResponse.optString("Status"), 0) == 1) {
                String message = jsonResponse.optString("Message");
                apiResult = new ApiResult.Success(message);
            } else {
                String message = jsonResponse.optString("Message");
                apiResult = new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            // Malformed JSON is caught and turned into the generic fallback failure.
            apiResult = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return apiResult;
    }
}
