package banners;

import functions.LambdaBase;
import functions.ValueProducer;

/**
 * Each invoke builds a new GreetingModule; the singleton keeps no state.
 */
public final class GreetingModuleFactory extends LambdaBase implements ValueProducer {
    public static final GreetingModuleFactory INSTANCE = new GreetingModuleFactory();

    public GreetingModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GreetingHeaderAdapter.GreetingModule();
    }
}
