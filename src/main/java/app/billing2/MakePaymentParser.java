package app.billing2;

import vk.l_2;

import wk.f_2;

public final class MakePaymentParser extends f_2 implements l_2 {
    public MakePaymentParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMakePaymentResponse", "parseMakePaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Delegates all parsing to the shared transaction parser on the bound BillingResponseParser
     * instance.
     */
    @Override
    public Object i(Object obj) {
        String response = (String) obj;
        w2.d_2.o(response, "p0");
        return BillingResponseParser.parseTransaction((BillingResponseParser) q, response);
    }
}
