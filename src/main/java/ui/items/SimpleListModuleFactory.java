package ui.items;

import functions.NoArgFunction;

import lambdas.LambdaBase;

/**
 * Supplier used by the delegate's lazy field to create its module.
 */
public final class SimpleListModuleFactory extends LambdaBase implements NoArgFunction {
    public static final SimpleListModuleFactory INSTANCE = new SimpleListModuleFactory();

    public SimpleListModuleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call builds a new module. The lazy field keeps only the first.
        return new SimpleListDelegate.SimpleListModule();
    }
}
