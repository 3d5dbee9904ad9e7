package app.billing.quicklinks;

import functions.NoArgFunction;
import lambdas.LambdaBase;

/**
 * Each invoke builds a new PaymentHistoryModule for the binder's lazy provider.
 */
public final class PaymentHistoryModuleFactory extends LambdaBase implements NoArgFunction {
    public static final PaymentHistoryModuleFactory INSTANCE = new PaymentHistoryModuleFactory();

    public PaymentHistoryModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PrepaidRechargeItemBinder.PaymentHistoryModule();
    }
}
