/*
 * Reads the listBillingRoutingBankName array of a routing-number lookup and returns Success with a
 * BankAccount built from its first entry only. No Status field is checked. An absent or empty
 * array yields a BankAccount built from an empty JSON object, and any exception yields Failure
 * with a fixed generic message rather than going through parseFailure.
 */
package payment;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import app.payment.BankAccount;
import kotlin.jvm.internal.FunctionReferenceImpl;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RoutingNumberParser extends FunctionReferenceImpl implements Function1 {

    public RoutingNumberParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "getRoutingNumber", "getRoutingNumber(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        JSONArray routingArray;
        try {
            routingArray = (new JSONObject(response)).optJSONArray("listBillingRoutingBankName");
            if (routingArray == null) {
                routingArray = new JSONArray();
            }

            JSONArray jsonArray = routingArray;
            // The default account is built before the length check so the empty-array case still
            // returns a value.
            BankAccount appData = BankAccount.CREATOR.fromJson(new JSONObject());
            JSONObject firstEntry;

            if (jsonArray.length() > 0) {
                // Only index 0 is read; later entries are ignored, and a non-object first element
                // is replaced by an empty object.
                firstEntry = jsonArray.optJSONObject(0);
                if (firstEntry == null) {
                    firstEntry = new JSONObject();
                }

                appData = BankAccount.CREATOR.fromJson(firstEntry);
            }

            return new ApiResult.Success(appData);
        } catch (Exception exception) {
            return new ApiResult.Failure("Some Error Occurred");
        }
    }

}
