package app.attachment;

/**
 * Supplier used by the adapter's lazy moduleProvider; each call returns a new module.
 */
public final class ModuleFactory extends wk.g_2 implements vk.a_2 {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    @Override
    public Object d() {
        return new OptionChooserAdapter.OptionChooserModule();
    }

    public ModuleFactory() {
        super(0);
    }
}
