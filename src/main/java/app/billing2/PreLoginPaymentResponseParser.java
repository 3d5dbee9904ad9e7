/*
 * Wraps a bound BillingResponseParser as a one-argument Kotlin function that maps a payment reply
 * string to its parsed result.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function adapter for parseMakePaymentResponse; delegates to the static parseTransaction with the
 * bound parser.
 */
public final class PreLoginPaymentResponseParser extends FunctionReferenceImpl implements Function1 {
    public PreLoginPaymentResponseParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        // A null reply is rejected by the check above before parsing starts, and the cast throws
        // if the bound object is not a BillingResponseParser.
        return BillingResponseParser.parseTransaction((BillingResponseParser) this.receiver, p02);
    }
}
