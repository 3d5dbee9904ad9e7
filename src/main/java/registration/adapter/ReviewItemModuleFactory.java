package registration.adapter;

import functions.Producer;
import lambdas.LambdaBase;

/**
 * Supplies the lazy module for ReviewItemDelegate. Each invoke builds a new ReviewItemModule.
 */
public final class ReviewItemModuleFactory extends LambdaBase implements Producer {
    public static final ReviewItemModuleFactory INSTANCE = new ReviewItemModuleFactory();

    public ReviewItemModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ReviewItemDelegate.ReviewItemModule();
    }
}
