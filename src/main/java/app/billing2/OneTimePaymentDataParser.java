/*
 * Hands the whole response object to BillAccountDetails.CREATOR.fromJson and returns its result as
 * Success, with no Status check here; malformed JSON or any exception from fromJson is passed to
 * parseFailure.
 */
package app.billing2;

import java.util.Objects;

import app.billing.BillAccountDetails;

import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OneTimePaymentDataParser extends FunctionReferenceImpl implements Function1 {
    public OneTimePaymentDataParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseOneTimePaymentData", "parseOneTimePaymentData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        // Checked before the try, so a null receiver throws rather than producing a failure
        // result.
        Objects.requireNonNull(billingResponseParser);
        try {
            return new ApiResult.Success<>(BillAccountDetails.CREATOR.fromJson(new JSONObject(p02)));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
