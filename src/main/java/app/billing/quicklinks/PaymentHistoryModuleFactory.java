package app.billing.quicklinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily builds the single PaymentHistoryModule shared by that adapter's holders.
 * PREPAID (merged from PaymentHistoryModuleFactory.2.java) builds
 * PrepaidRechargeItemBinder's PaymentHistoryModule instead, for the binder's lazy provider.
 */
public final class PaymentHistoryModuleFactory extends Lambda implements Function0 {

    public static final PaymentHistoryModuleFactory INSTANCE = new PaymentHistoryModuleFactory();
    public static final PaymentHistoryModuleFactory PREPAID = new PaymentHistoryModuleFactory(true);
    private final boolean prepaid;

    public PaymentHistoryModuleFactory() {
        this(false);
    }

    private PaymentHistoryModuleFactory(boolean prepaid) {
        super(0);
        this.prepaid = prepaid;
    }

    @Override
    public Object invoke() {
        if (prepaid) {
            return new PrepaidRechargeItemBinder.PaymentHistoryModule();
        }
        return new PaymentHistoryAdapter.PaymentHistoryModule();
    }
}
