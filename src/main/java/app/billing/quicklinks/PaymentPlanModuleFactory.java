package app.billing.quicklinks;

import functions.NoArgFunction;
import lambdas.LambdaBase;

/**
 * Each invoke builds a new PaymentPlanModule for the adapter's lazy provider.
 */
public final class PaymentPlanModuleFactory extends LambdaBase implements NoArgFunction {
    public static final PaymentPlanModuleFactory INSTANCE = new PaymentPlanModuleFactory();

    public PaymentPlanModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PaymentPlanScheduleAdapter.PaymentPlanModule();
    }
}
