/*
 * Turns a billing-query response into a FormValue when its top-level Status reads as 1, taking
 * fields from the first row of Data.Table; other Status values give a Failure carrying the
 * top-level Message. A missing Table or first row falls back to empty JSON, so the FormValue then
 * holds empty strings, while exceptions are routed to parseFailure with a fallback message.
 */
package app.billing2;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.form.model.FormValue;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BillingQueriesParser extends FunctionReferenceImpl implements Function1 {
    public BillingQueriesParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillingQueries", "parseBillingQueries(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        // The receiver is only checked for null, and outside the try, so a null receiver throws
        // instead of becoming a parse failure.
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONObject jSONObject = new JSONObject(p02);
            if (UiUtilsKt.parseIntOr(jSONObject.optString("Status"), 0) == 1) {
                // Unlike the opt lookups around it, getJSONObject throws when Data is absent or
                // not an object, so that case reaches the catch block.
                JSONObject jSONObject2 = jSONObject.getJSONObject("Data");
                JSONArray optJSONArray = (jSONObject2 == null ? new JSONObject() : jSONObject2).optJSONArray("Table");
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                JSONObject optJSONObject2 = optJSONArray.optJSONObject(0);
                if (optJSONObject2 == null) {
                    optJSONObject2 = new JSONObject();
                }
                // Example: Table [{"Message":"Saved","TopicName":"T","EncSaveID":"k"}] gives name
                // "Saved", value "T" and label "k"; a missing key becomes an empty string through
                // optString.
                FormValue formValue = new FormValue();
                String optString = optJSONObject2.optString("Message");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Message\")");
                formValue.name = optString;
                optJSONObject2.optInt("Status");
                String optString2 = optJSONObject2.optString("TopicName");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"TopicName\")");
                formValue.value = optString2;
                String optString3 = optJSONObject2.optString("EncSaveID");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"EncSaveID\")");
                formValue.label = optString3;
                return new ApiResult.Success<>(formValue);
            }
            String optString4 = jSONObject.optString("Message");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString4, "jsonResponse.optString(\"Message\")");
            return new ApiResult.Failure(optString4);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
