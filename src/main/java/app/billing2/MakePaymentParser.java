/*
 * Adapts BillingResponseParser.parseTransaction to a Kotlin one-argument function, passing the
 * bound receiver and the response text; all error handling is left to parseTransaction.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MakePaymentParser extends FunctionReferenceImpl implements Function1 {
    public MakePaymentParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        // The cast throws ClassCastException if the bound receiver is not a BillingResponseParser.
        return BillingResponseParser.parseTransaction((BillingResponseParser) receiver, response);
    }
}
