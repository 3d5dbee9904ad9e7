package app.efficiency.ui;

/**
 * Supplies a new TipsModule each time d() is called.
 */
public final class TipsModuleFactory extends wk.g_2 implements vk.a_2 {
    public static final TipsModuleFactory FACTORY = new TipsModuleFactory();

    @Override
    public Object d() {
        return new TipsAdapterDelegate.TipsModule();
    }

    
    public TipsModuleFactory() {
        super(0);
    }
}
