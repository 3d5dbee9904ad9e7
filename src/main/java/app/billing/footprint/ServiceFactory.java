package app.billing.footprint;

import vk.a_2;
import wk.g_2;

public final  class ServiceFactory extends g_2 implements a_2 {
    /**
     * Each call to d() builds a new FootPrintResponseParser.
     */
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public Object d() {
        return new FootPrintResponseParser();
    }
}
