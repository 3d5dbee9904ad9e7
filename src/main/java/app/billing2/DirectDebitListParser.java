/*
 * Parses a direct-debit response object whose "Status" must read as 1, returning the "Data"
 * entries as AccountDetails filled by AccountDetails.populate. It is a one-argument function bound
 * to a BillingResponseParser receiver. Any other status returns a Failure carrying the response's
 * "Message".
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.billing.AccountDetails;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DirectDebitListParser extends FunctionReferenceImpl implements Function1 {
    public DirectDebitListParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseDirectDebitDetails", "parseDirectDebitDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonResponse = new JSONObject(p0);
            String status = jsonResponse.optString("Status");
            // Status is read as a string and parsed with a default of 0, so a missing or
            // non-numeric value counts as failure. For example, {"Status":"1","Data":[{},{}]}
            // gives Success with two entries.
            if (UiUtilsKt.parseIntOr(status, 0) != 1) {
                String message = jsonResponse.optString("Message");
                return new ApiResult.Failure(message);
            }
            JSONArray dataArray = jsonResponse.optJSONArray("Data");
            // With status 1 but no Data array, the result is Success with an empty list.
            if (dataArray == null) {
                dataArray = new JSONArray();
            }
            ArrayList arrayList = new ArrayList(dataArray.length());
            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject accountObject = dataArray.optJSONObject(i);
                AccountDetails accountDetails = new AccountDetails();
                // Each element is copied into a fresh instance. A non-object element arrives here
                // as null.
                AccountDetails.populate(accountObject, accountDetails);
                arrayList.add(accountDetails);
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            // Malformed JSON or an exception from populate discards the list and returns the
            // generic failure.
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
