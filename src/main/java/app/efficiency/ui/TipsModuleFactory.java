package app.efficiency.ui;

/**
 * Supplies a new TipsModule each time invoke() is called.
 */
public final class TipsModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final TipsModuleFactory FACTORY = new TipsModuleFactory();

    @Override
    public Object invoke() {
        return new TipsAdapterDelegate.TipsModule();
    }

    
    public TipsModuleFactory() {
        super(0);
    }
}
