package registration.adapter;

import functions.Producer;
import lambdas.LambdaBase;

/**
 * Supplies the lazy module for AutopayDetailsDelegate. Each invoke builds a new
 * AutopayDetailsModule.
 */
public final class AutopayDetailsModuleFactory extends LambdaBase implements Producer {
    public static final AutopayDetailsModuleFactory INSTANCE = new AutopayDetailsModuleFactory();

    public AutopayDetailsModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AutopayDetailsDelegate.AutopayDetailsModule();
    }
}
