package app.attachment;

/**
 * Supplier passed to build lazyModule in CheckBoxFieldDelegate. INSTANCE is the one shared copy.
 */
public final class CheckBoxModuleInitializer extends wk.g_2 implements vk.a_2 {
    public static final CheckBoxModuleInitializer INSTANCE;

    public CheckBoxModuleInitializer() {
        super(0);
    }

    @Override
    public Object d() {
        // Each call to d() returns a new CheckBoxModule.
        return new CheckBoxFieldDelegate.CheckBoxModule();
    }

    static {
        CheckBoxModuleInitializer instance = new CheckBoxModuleInitializer();
        INSTANCE = instance;
    }
}
