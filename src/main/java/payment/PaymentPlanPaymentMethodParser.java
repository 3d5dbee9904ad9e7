/*
 * Parses the payment methods attached to a payment plan. A Status of 1 gives Success with one
 * PaymentDetails per element of Data.paymentMethods. Any other status gives Failure with Message,
 * and unparseable text goes to parseFailure.
 */
package payment;

import java.util.ArrayList;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import app.payment.PaymentDetails;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.UiUtilsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentPlanPaymentMethodParser extends FunctionReferenceImpl implements Function1 {

    public PaymentPlanPaymentMethodParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parsePaymentPlanPaymentMethodDetails", "parsePaymentPlanPaymentMethodDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;

        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (UiUtilsKt.parseIntOr(jsonResponse.optString("Status"), 0) == 1) {
                JSONObject jsonData = jsonResponse.optJSONObject("Data");
                // Missing Data or paymentMethods are replaced with empty JSON values, so status 1
                // always yields a list, possibly empty.
                if (jsonData == null) jsonData = new JSONObject();

                JSONArray paymentMethods = jsonData.optJSONArray("paymentMethods");
                if (paymentMethods == null) paymentMethods = new JSONArray();
                ArrayList<PaymentDetails> list = new ArrayList<>(paymentMethods.length());

                for (int i = 0; i < paymentMethods.length(); i++) {
                    JSONObject method = paymentMethods.optJSONObject(i);
                    // A non-object element is replaced by an empty object. fromJson therefore
                    // never receives null, and the list length always equals the array length.
                    if (method == null) method = new JSONObject();
                    list.add(PaymentDetails.CREATOR.fromJson(method));
                }
                return new ApiResult.Success<>(list);

            } else {
                String message = jsonResponse.optString("Message");
                return new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

}
