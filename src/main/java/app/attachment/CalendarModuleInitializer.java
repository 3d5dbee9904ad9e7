/*
 * Factory that CalendarFieldDelegate hands to kotlin lazy; the lazy invokes it once, so a single
 * CalendarModule serves that delegate. INSTANCE is the one shared factory.
 */
package app.attachment;

public final class CalendarModuleInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CalendarModuleInitializer INSTANCE;

    public CalendarModuleInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Each call to invoke() returns a new CalendarModule.
        return new CalendarFieldDelegate.CalendarModule();
    }

    static {
        CalendarModuleInitializer instance = new CalendarModuleInitializer();
        INSTANCE = instance;
    }
}
