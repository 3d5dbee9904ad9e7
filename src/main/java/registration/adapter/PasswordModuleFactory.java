package registration.adapter;

import function.Producer;
import lambda.BaseLambda;

public final class PasswordModuleFactory extends BaseLambda implements Producer {
    public static final PasswordModuleFactory INSTANCE = new PasswordModuleFactory();

    public PasswordModuleFactory() {
        super(0);
    }

    /**
     * Returns a new PasswordModule on each call. PasswordInputDelegate obtains it through
     * moduleLazy.
     */
    @Override
    public Object createModule() {
        return new PasswordInputDelegate.PasswordModule();
    }
}
