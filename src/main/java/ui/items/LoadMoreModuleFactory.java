package ui.items;

import functions.NoArgFunction;

import lambdas.LambdaBase;

/**
 * Supplier used by the delegate's lazy field to create its module.
 */
public final class LoadMoreModuleFactory extends LambdaBase implements NoArgFunction {
    public static final LoadMoreModuleFactory INSTANCE = new LoadMoreModuleFactory();

    public LoadMoreModuleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call builds a new module. The lazy field in the delegate keeps only the first one.
        return new LoadMoreDelegate.LoadMoreModule();
    }
}
