/*
 * Kotlin Function0 that builds a new CalendarModule on each invoke; the delegate's lazy calls it
 * only once.
 */
package registration.adapter;

public final class CalendarModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CalendarModuleFactory INSTANCE = new CalendarModuleFactory();

    @Override
    public Object invoke() {
        return new CalendarAdapterDelegate.CalendarModule();
    }

    public CalendarModuleFactory() {
        super(0);
    }
}
