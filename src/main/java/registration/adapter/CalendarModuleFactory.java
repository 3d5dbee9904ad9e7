package registration.adapter;

public final class CalendarModuleFactory extends wk.g_2 implements vk.a_2 {
    public static final CalendarModuleFactory INSTANCE = new CalendarModuleFactory();

    /**
     * Each call returns a new CalendarModule. Nothing is cached here.
     */
    @Override
    public Object d() {
        return new CalendarAdapterDelegate.CalendarModule();
    }

    public CalendarModuleFactory() {
        super(0);
    }
}
