/*
 * Parses the plain acknowledgement responses for the default-card, delete-card, add-bank and
 * update-card requests. A Status of 1 gives Success with the server's Message, any other status
 * gives Failure with it, and text that is not a JSON object goes to parseFailure.
 */
package payment;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.UiUtilsKt;

import org.json.JSONObject;

public final class PaymentModeParser extends FunctionReferenceImpl implements Function1 {

    public PaymentModeParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parsePaymentMode", "parsePaymentMode(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;

        try {
            JSONObject jsonResponse = new JSONObject(response);
            // A missing or non-numeric Status falls back to 0 and so lands on the Failure branch.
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
