/*
 * Turns a bill-history JSON response into a list of DisplayConfig entries wrapped in an ApiResult,
 * as a Kotlin function reference bound to a BillingResponseParser. Each element of the Table1
 * array becomes one entry labelled with its BillingDate and carrying BillAmountThisPeriod as its
 * amount. Any parsing problem is turned into a failure result instead of escaping as an exception.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import app.billing.DisplayConfig;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ActualBillParser extends FunctionReferenceImpl implements Function1 {
    public ActualBillParser(Object obj) {
        // Binds obj as the receiver; invoke casts it back to BillingResponseParser, so a receiver
        // of any other type fails there with ClassCastException.
        super(1, obj, BillingResponseParser.class, "parseActualBillData", "parseActualBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((BillingResponseParser) receiver);
        ArrayList list = new ArrayList<>();
        ApiResult result;
        try {
            // A response without Table1 gives a null array, and the length call then throws into
            // the catch, so that case ends as a failure rather than an empty list; an empty Table1
            // gives Success with an empty list.
            JSONArray array = new JSONObject(response).optJSONArray("Table1");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                // A non-object element makes optJSONObject return null and this check throw, which
                // fails the whole parse, not just that row.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "jsonArray.optJSONObject(i)");
                DisplayConfig config = new DisplayConfig();
                item.optInt("AccountNumber");
                String billingDate = item.optString("BillingDate");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(billingDate, "jsonObject.optString(\"BillingDate\")");
                config.label = billingDate;
                String billAmount = item.optString("BillAmountThisPeriod");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(billAmount, "jsonObject.optString(\"BillAmountThisPeriod\")");
                config.defaultAmount = billAmount;
                item.optInt("BillingId");
                list.add(config);
            }
            result = new ApiResult.Success<>(list);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
