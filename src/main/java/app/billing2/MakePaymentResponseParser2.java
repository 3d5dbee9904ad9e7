package app.billing2;

import vk.l_2;

import wk.f_2;

/**
 * Function adapter for parseMakePaymentResponse; delegates to the static parseTransaction with the
 * bound parser.
 */
public final class MakePaymentResponseParser2 extends f_2 implements l_2 {
    public MakePaymentResponseParser2(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object i(Object o) {
        String p02 = (String) o;
        w2.d_2.o(p02, "p0");
        return BillingResponseParser.parseTransaction((BillingResponseParser) this.q, p02);
    }
}
