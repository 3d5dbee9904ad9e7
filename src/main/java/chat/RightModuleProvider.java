package chat;

import function.Producer;

import lambda.BaseLambda;

public final class RightModuleProvider extends BaseLambda implements Producer {

    public static final RightModuleProvider INSTANCE = new RightModuleProvider();

    public RightModuleProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RightMessageAdapter.RightMessageModule();
    }
}
