package ui.items;

import functions.NoArgFunction;

import lambdas.LambdaBase;

/**
 * Supplier used by the delegate's lazy field to create its module.
 */
public final class ReviewItemModuleFactory extends LambdaBase implements NoArgFunction {
    public static final ReviewItemModuleFactory INSTANCE = new ReviewItemModuleFactory();

    public ReviewItemModuleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call builds a new module. The lazy field keeps only the first.
        return new ReviewItemDelegate.ReviewItemModule();
    }
}
