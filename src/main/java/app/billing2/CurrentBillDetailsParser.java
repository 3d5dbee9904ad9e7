/*
 * Delegates the whole response to UtilityBillParser.parser.parseBillResponse and wraps its
 * UtilityBillingResponse in Success without checking any status. Only exceptions from that call
 * are caught; the argument and receiver checks run before the try.
 */
package app.billing2;

import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;

import java.util.Objects;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentBillDetailsParser extends FunctionReferenceImpl implements Function1 {
    public CurrentBillDetailsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseCurrentBillDetails", "parseCurrentBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        UtilityBillingResponse response;
        try {
            // parser is a static field, so every call of this adapter uses the same
            // UtilityBillParser object.
            response = UtilityBillParser.parser.parseBillResponse(p02);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return new ApiResult.Success<>(response);
    }
}
