/*
 * Supplies a new BillingResponseParser on each invoke; the shared INSTANCE is the lazy initializer
 * in SapRequestClient, so each client ends up with one parser.
 */
package app.billing2;

import kotlin.jvm.internal.Lambda;

public final class BillingProviderFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final BillingProviderFactory INSTANCE = new BillingProviderFactory();

    public BillingProviderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BillingResponseParser();
    }
}
