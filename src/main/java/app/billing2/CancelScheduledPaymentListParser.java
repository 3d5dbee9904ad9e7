/*
 * Reports whether cancelling a scheduled payment succeeded: a top-level Status read as 1 gives
 * Success with a confirmation text from the app's string resources, ignoring the response's own
 * Message, and any other Status gives a Failure carrying Message. Unparseable JSON goes to
 * parseFailure.
 */
package app.billing2;

import java.util.Objects;

import org.json.JSONObject;

import resources.ResourceStrings;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CancelScheduledPaymentListParser extends FunctionReferenceImpl implements Function1 {
    public CancelScheduledPaymentListParser(Object obj) {
        // Arity 1 with obj as the bound receiver; the remaining arguments name the referenced
        // parseCancelScheduledPaymentList member for reflection.
        super(1, obj, BillingResponseParser.class, "parseCancelScheduledPaymentList", "parseCancelScheduledPaymentList(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        // A null argument throws here, before the try, so it is not turned into a failure result.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONObject jSONObject = new JSONObject(p02);
            if (UiUtilsKt.parseIntOr(jSONObject.optString("Status"), 0) == 1) {
                return new ApiResult.Success<>(ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_ScheduleCancel_Successful));
            }
            String optString = jSONObject.optString("Message");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
            return new ApiResult.Failure(optString);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
