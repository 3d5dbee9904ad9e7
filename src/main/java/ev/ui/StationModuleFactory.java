/*
 * Function0 that builds a new, empty ChargingStationAdapter.StationModule on each invoke.
 * ChargingStationAdapter passes INSTANCE to LazyKt.lazy, so the factory runs once per adapter.
 */
package ev.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StationModuleFactory extends Lambda implements Function0 {
    public static final StationModuleFactory INSTANCE = new StationModuleFactory();

    public StationModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ChargingStationAdapter.StationModule();
    }
}
