package app.efficiency.ui;

/**
 * Supplies a new ItemModule each time invoke() is called.
 */
public final class ItemModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ItemModuleFactory FACTORY = new ItemModuleFactory();

    @Override
    public Object invoke() {
        return new EfficiencyItemAdapterDelegate.ItemModule();
    }

    
    public ItemModuleFactory() {
        super(0);
    }
}
