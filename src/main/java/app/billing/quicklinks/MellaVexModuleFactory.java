package app.billing.quicklinks;

import functions.NoArgFunction;
import lambdas.LambdaBase;

/**
 * Each invoke builds a new MellaVexModule for the adapter's lazy provider.
 */
public final class MellaVexModuleFactory extends LambdaBase implements NoArgFunction {
    public static final MellaVexModuleFactory INSTANCE = new MellaVexModuleFactory();

    public MellaVexModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MellaVexAdapter.MellaVexModule();
    }
}
