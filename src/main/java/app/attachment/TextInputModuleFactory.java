package app.attachment;

import functions.Producer;
import lambdas.LambdaBase;

/**
 * Producer for TextInputDelegate's lazy module value. Each invoke returns a new TextInputModule.
 */
public final class TextInputModuleFactory extends LambdaBase implements Producer {
    public static final TextInputModuleFactory INSTANCE = new TextInputModuleFactory();

    public TextInputModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TextInputDelegate.TextInputModule();
    }
}
