/*
 * Reads a payment extension reply nested under objSetPaymentExtension: STATUS read as 1 gives
 * Success carrying that object's Message, and anything else gives a Failure with the same Message.
 * Exceptions end in parseFailure.
 */
package app.billing2;

import java.util.Objects;

import org.json.JSONObject;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PaymentExtensionParser extends FunctionReferenceImpl implements Function1 {
    public PaymentExtensionParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parserGetPaymentExtension", "parserGetPaymentExtension(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            // Without objSetPaymentExtension this is null, so the next optString call throws and
            // the catch turns it into parseFailure.
            JSONObject optJSONObject = new JSONObject(p02).optJSONObject("objSetPaymentExtension");
            // The status key here is upper-case STATUS, and it is read from the nested object
            // rather than from the top level.
            if (UiUtilsKt.parseIntOr(optJSONObject.optString("STATUS"), 0) == 1) {
                return new ApiResult.Success<>(optJSONObject.optString("Message"));
            }
            String optString = optJSONObject.optString("Message");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
            return new ApiResult.Failure(optString);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
