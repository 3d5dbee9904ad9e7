/*
 * Turns a cancel-payment-plan response into an ApiResult. A Status of 1 gives Success carrying the
 * server's Message, any other status gives Failure with that Message, and text that is not a JSON
 * object is passed to parseFailure with a generic message.
 */
package payment;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.UiUtilsKt;

import org.json.JSONObject;

public final class CancelPaymentPlanParser extends FunctionReferenceImpl implements Function1 {

    public CancelPaymentPlanParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseCancelPaymentPlanDetails", "parseCancelPaymentPlanDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;

        try {
            JSONObject jsonResponse = new JSONObject(response);
            // Status is read as text and converted by parseIntOr with 0 as the fallback, so only
            // an exact 1 takes the success branch.
            if (UiUtilsKt.parseIntOr(jsonResponse.optString("Status"), 0) == 1) {
                String message = jsonResponse.optString("Message");
                return new ApiResult.Success<>(message);

            } else {
                String message = jsonResponse.optString("Message");
                return new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

}
