/*
 * One-argument function bound to a BillingResponseParser receiver. It forwards the response string
 * and the receiver to BillingResponseParser.parseTransaction and returns that result unchanged.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MakePaymentResponseParser extends FunctionReferenceImpl implements Function1 {
    public MakePaymentResponseParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        // No parsing happens here, so all success and failure rules come from parseTransaction.
        return BillingResponseParser.parseTransaction((BillingResponseParser) this.receiver, p0);
    }
}
