package app.attachment;

/**
 * Supplier passed to build lazyModule in CalendarFieldDelegate. INSTANCE is the one shared copy.
 */
public final class CalendarModuleInitializer extends wk.g_2 implements vk.a_2 {
    public static final CalendarModuleInitializer INSTANCE;

    public CalendarModuleInitializer() {
        super(0);
    }

    @Override
    public Object d() {
        // Each call to d() returns a new CalendarModule.
        return new CalendarFieldDelegate.CalendarModule();
    }

    static {
        CalendarModuleInitializer instance = new CalendarModuleInitializer();
        INSTANCE = instance;
    }
}
