package app.efficiency.ui;

/**
 * Supplies a new ItemModule each time d() is called.
 */
public final class ItemModuleFactory extends wk.g_2 implements vk.a_2 {
    public static final ItemModuleFactory FACTORY = new ItemModuleFactory();

    @Override
    public Object d() {
        return new EfficiencyItemAdapterDelegate.ItemModule();
    }

    
    public ItemModuleFactory() {
        super(0);
    }
}
