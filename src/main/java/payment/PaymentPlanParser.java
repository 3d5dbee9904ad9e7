/*
 * Parses payment-plan responses for fetching, saving, updating a plan's method and generating a
 * bill schedule. The result is an EntryHolder whose count repeats the server Status and whose
 * entries hold PaymentPlan objects. Status 1 gives Success with one plan per element of
 * Data.paymentPlans, Status 2 gives Success with an empty list, any other status gives Failure
 * with Message, and unparseable text goes to parseFailure.
 */
package payment;

import java.util.ArrayList;

import result.ApiResult;
import app.billing.EntryHolder;
import app.billing.PaymentPlan;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.UiUtilsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentPlanParser extends FunctionReferenceImpl implements Function1 {

    public PaymentPlanParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parsePaymentPlanDetails", "parsePaymentPlanDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;

        // The holder is created up front, but only the two success branches fill and return it.
        EntryHolder appData = new EntryHolder();
        try {
            JSONObject jsonResponse = new JSONObject(response);
            int status = UiUtilsKt.parseIntOr(jsonResponse.optString("Status"), 0);
            switch(status) {
                case 1:
                    JSONObject jsonData = jsonResponse.optJSONObject("Data");
                    // A missing Data object or paymentPlans array becomes empty, so status 1 with
                    // no plans still succeeds, with an empty list rather than a failure.
                    if (jsonData == null) jsonData = new JSONObject();

                    JSONArray paymentPlans = jsonData.optJSONArray("paymentPlans");
                    if (paymentPlans == null) paymentPlans = new JSONArray();
                    // The list is presized to the array length, and the loop adds exactly one
                    // PaymentPlan per element in array order.
                    ArrayList<PaymentPlan> list = new ArrayList<>(paymentPlans.length());

                    for (int i = 0; i < paymentPlans.length(); i++) {
                        list.add(PaymentPlan.fromJson(paymentPlans.optJSONObject(i)));
                    }

                    appData.count = status;
                    appData.entries = list;
                    return new ApiResult.Success<>(appData);

                case 2:
                    // Storing 2 in count lets callers tell this no-plans answer apart from a
                    // status 1 response whose array happens to be empty.
                    appData.count = status;
                    appData.entries = new ArrayList<>();
                    return new ApiResult.Success<>(appData);

                default:
                    String message = jsonResponse.optString("Message");
                    return new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

}
