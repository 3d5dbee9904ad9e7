package app.billing2;

import functions.UnaryFunction;

import references.FunctionRef;

/**
 * Delegates make-payment parsing to BillingResponseParser.parseTransaction with the bound
 * receiver.
 */
public final class MakePaymentResponseParser extends FunctionRef implements UnaryFunction {
    public MakePaymentResponseParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        // The receiver is passed explicitly because parseTransaction is static.
        return BillingResponseParser.parseTransaction((BillingResponseParser) this.receiver, p0);
    }
}
