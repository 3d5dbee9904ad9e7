/*
 * Parses an unpaid-bills response into a Success holding the AccountSummary built from
 * Data.unpaidBills when Status is 1. Any other status gives Failure with the server's Message, and
 * text that is not a JSON object, or an exception from the summary's own parsing, goes to
 * parseFailure.
 */
package payment;

import result.ApiResult;
import app.billing.AccountSummary;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.UiUtilsKt;

import org.json.JSONObject;

public final class UnpaidBillsParser extends FunctionReferenceImpl implements Function1 {

    public UnpaidBillsParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseUnpaidBillDetailsDetails", "parseUnpaidBillDetailsDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;

        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (UiUtilsKt.parseIntOr(jsonResponse.optString("Status"), 0) == 1) {
                JSONObject jsonData = jsonResponse.optJSONObject("Data");
                // Missing Data and missing unpaidBills are both replaced with empty objects.
                // AccountSummary.fromJson therefore always receives a non-null object, and status
                // 1 returns Success unless that call throws.
                if (jsonData == null) jsonData = new JSONObject();

                JSONObject object = jsonData.optJSONObject("unpaidBills");
                if (object == null) object = new JSONObject();

                AccountSummary paymentPlans = AccountSummary.fromJson(object);
                return new ApiResult.Success<>(paymentPlans);

            } else {
                String message = jsonResponse.optString("Message");
                return new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

}
