/*
 * Turns an update-payment-method response into an ApiResult. A Status of 1 gives Success with a
 * KeyValuePair holding Message as key and Data as value, both read as text. Any other status gives
 * Failure with Message, and text that is not a JSON object goes to parseFailure.
 */
package payment;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import app.payment.KeyValuePair;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.UiUtilsKt;

import org.json.JSONObject;

public final class PaymentMethodParser extends FunctionReferenceImpl implements Function1 {

    public PaymentMethodParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parsePaymentMethod", "parsePaymentMethod(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;

        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (UiUtilsKt.parseIntOr(jsonResponse.optString("Status"), 0) == 1) {
                // Only the success path builds the pair; the Failure path carries just the
                // message.
                KeyValuePair data = new KeyValuePair();

                String message = jsonResponse.optString("Message");
                data.key = message;

                // optString yields empty text when Data is missing, so value is empty rather than
                // null.
                String otps = jsonResponse.optString("Data");
                data.value = otps;

                return new ApiResult.Success<>(data);

            } else {
                String message = jsonResponse.optString("Message");
                return new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

}
