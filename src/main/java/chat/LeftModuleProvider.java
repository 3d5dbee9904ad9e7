package chat;

import function.Producer;

import lambda.BaseLambda;

public final class LeftModuleProvider extends BaseLambda implements Producer {

    public static final LeftModuleProvider INSTANCE = new LeftModuleProvider();

    public LeftModuleProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LeftMessageAdapter.LeftMessageModule();
    }
}
