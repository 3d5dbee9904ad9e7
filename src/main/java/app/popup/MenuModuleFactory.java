package app.popup;

import app.function.NoArgFunction;
import app.lambda.ArityLambda;

/**
 * Initializer for MenuAdapter's lazy module. Each call creates a new MenuModule.
 */
public final class MenuModuleFactory extends ArityLambda implements NoArgFunction {
    public static final MenuModuleFactory INSTANCE = new MenuModuleFactory();

    public MenuModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MenuAdapter.MenuModule();
    }
}
