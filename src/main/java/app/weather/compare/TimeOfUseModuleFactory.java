/*
 * Zero-argument function creating a fresh TimeOfUseModule per call; TimeOfUseAdapter wraps it in a
 * lazy so one module serves the whole adapter.
 */
package app.weather.compare;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimeOfUseModuleFactory extends Lambda implements Function0 {
    public static final TimeOfUseModuleFactory instance = new TimeOfUseModuleFactory();

    public TimeOfUseModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TimeOfUseAdapter.TimeOfUseModule();
    }
}
