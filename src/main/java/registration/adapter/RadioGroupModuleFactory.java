package registration.adapter;

import functions.Producer;
import lambdas.LambdaBase;

/**
 * Supplies the lazy module for RadioGroupDelegate. Each invoke builds a new, empty
 * RadioGroupModule.
 */
public final class RadioGroupModuleFactory extends LambdaBase implements Producer {
    public static final RadioGroupModuleFactory INSTANCE = new RadioGroupModuleFactory();

    public RadioGroupModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RadioGroupDelegate.RadioGroupModule();
    }
}
