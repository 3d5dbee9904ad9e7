package registration.adapter;

import function.Producer;
import lambda.BaseLambda;

public final class InputModuleFactory extends BaseLambda implements Producer {
    public static final InputModuleFactory INSTANCE = new InputModuleFactory();

    public InputModuleFactory() {
        super(0);
    }

    /**
     * Returns a new InputModule on each call. The delegate obtains it through moduleLazy.
     */
    @Override
    public Object createModule() {
        return new InputItemDelegate.InputModule();
    }
}
