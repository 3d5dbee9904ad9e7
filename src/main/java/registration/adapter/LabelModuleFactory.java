package registration.adapter;

import function.Producer;
import lambda.BaseLambda;

public final class LabelModuleFactory extends BaseLambda implements Producer {
    public static final LabelModuleFactory INSTANCE = new LabelModuleFactory();

    public LabelModuleFactory() {
        super(0);
    }

    /**
     * Returns a new LabelModule on each call. LabelDelegate obtains it through moduleLazy.
     */
    @Override
    public Object createModule() {
        return new LabelDelegate.LabelModule();
    }
}
