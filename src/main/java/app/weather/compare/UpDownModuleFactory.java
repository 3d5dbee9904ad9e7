/*
 * Zero-argument function creating a new UpDownUsageModule, with its own ChartValueSelector, on
 * each call; UpDownUsageAdapter's lazy calls it once.
 */
package app.weather.compare;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpDownModuleFactory extends Lambda implements Function0 {
    public static final UpDownModuleFactory instance = new UpDownModuleFactory();

    public UpDownModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new UpDownUsageAdapter.UpDownUsageModule();
    }
}
