package app.billing.quicklinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily builds the single PaymentHistoryModule shared by that adapter's holders.
 */
public final class PaymentHistoryModuleFactory extends Lambda implements Function0 {

    public static final PaymentHistoryModuleFactory INSTANCE = new PaymentHistoryModuleFactory();

    public PaymentHistoryModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PaymentHistoryAdapter.PaymentHistoryModule();
    }
}
