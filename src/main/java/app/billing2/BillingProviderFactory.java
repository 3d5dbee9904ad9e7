package app.billing2;

import wk.g_2;

/**
 * Supplies a fresh BillingResponseParser each time d() is called.
 */
public final class BillingProviderFactory extends g_2 implements vk.a_2 {
    public static final BillingProviderFactory INSTANCE = new BillingProviderFactory();

    public BillingProviderFactory() {
        super(0);
    }

    @Override
    public Object d() {
        return new BillingResponseParser();
    }
}
