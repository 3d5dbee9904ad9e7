package app.attachment;

import functions.Producer;
import lambdas.LambdaBase;

/**
 * Producer for HyperlinkDelegate's lazy module value. Each invoke builds a new HyperlinkModule.
 */
public final class HyperlinkModuleFactory extends LambdaBase implements Producer {
    public static final HyperlinkModuleFactory INSTANCE = new HyperlinkModuleFactory();

    public HyperlinkModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new HyperlinkDelegate.HyperlinkModule();
    }
}
