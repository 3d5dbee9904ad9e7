/*
 * Kotlin function reference bound to a BillingResponseParser receiver under the name
 * parseMakePaymentResponse. It hands the string straight to the static
 * BillingResponseParser.parseTransaction together with that receiver.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MakePaymentResponseAltParser extends FunctionReferenceImpl implements Function1 {
    public MakePaymentResponseAltParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        // The receiver is cast and passed on without the null check the other parsers do.
        return BillingResponseParser.parseTransaction((BillingResponseParser) this.receiver, p0);
    }
}
