/*
 * Kotlin lazy initializer that builds a new BillingHistoryModule on each invoke; because
 * BillingHistoryAdapter wraps INSTANCE in lazy, it runs at most once per adapter.
 */
package app.billing.quicklinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillingHistoryModuleFactory extends Lambda implements Function0 {

    public static final BillingHistoryModuleFactory INSTANCE = new BillingHistoryModuleFactory();

    public BillingHistoryModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BillingHistoryAdapter.BillingHistoryModule();
    }
}
