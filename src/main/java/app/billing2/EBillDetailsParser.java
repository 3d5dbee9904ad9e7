/*
 * Converts an e-bill details response into a list of account details: a top-level Status other
 * than 1 gives a Failure with the response's Message, otherwise every Data entry becomes one
 * AccountDetailsView filled by AccountDetails.populate, in array order. A missing Data array
 * yields Success with an empty list, and exceptions end in parseFailure.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.AccountDetails;
import app.billing.AccountDetailsView;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EBillDetailsParser extends FunctionReferenceImpl implements Function1 {
    public EBillDetailsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseEBillDetails", "parseEBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONObject jSONObject = new JSONObject(p02);
            if (UiUtilsKt.parseIntOr(jSONObject.optString("Status"), 0) != 1) {
                String optString = jSONObject.optString("Message");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(optString);
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("Data");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            // The list is sized to the Data length up front, since exactly one element is added
            // per entry.
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            int length = optJSONArray.length();
            for (int i10 = 0; i10 < length; i10++) {
                // Entries that are not objects come back as null and are passed to populate
                // without a check, so populate decides how they are handled.
                JSONObject optJSONObject = optJSONArray.optJSONObject(i10);
                AccountDetails accountDetails = new AccountDetailsView();
                AccountDetails.populate(optJSONObject, accountDetails);
                arrayList.add(accountDetails);
            }
            return new ApiResult.Success<>(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
