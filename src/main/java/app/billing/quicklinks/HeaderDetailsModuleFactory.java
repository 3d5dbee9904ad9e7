package app.billing.quicklinks;

import functions.NoArgFunction;
import lambdas.LambdaBase;

/**
 * Each invoke builds a new HeaderDetailsModule for the adapter's lazy provider.
 */
public final class HeaderDetailsModuleFactory extends LambdaBase implements NoArgFunction {
    public static final HeaderDetailsModuleFactory INSTANCE = new HeaderDetailsModuleFactory();

    public HeaderDetailsModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new HeaderDetailsAdapter.HeaderDetailsModule();
    }
}
