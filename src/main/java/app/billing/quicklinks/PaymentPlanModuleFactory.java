/*
 * Supplies a no-argument function whose every invoke builds a new PaymentPlanModule, and the
 * schedule adapter's lazy provider uses the shared INSTANCE.
 */
package app.billing.quicklinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentPlanModuleFactory extends Lambda implements Function0 {
    public static final PaymentPlanModuleFactory INSTANCE = new PaymentPlanModuleFactory();

    public PaymentPlanModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PaymentPlanScheduleAdapter.PaymentPlanModule();
    }
}
