/*
 * Zero-argument function that builds a new VehicleModule on each invoke. Its single INSTANCE is
 * the initializer for VehicleAdapter's lazy module.
 */
package ev.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VehicleModuleFactory extends Lambda implements Function0 {
    public static final VehicleModuleFactory INSTANCE = new VehicleModuleFactory();

    public VehicleModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new VehicleAdapter.VehicleModule();
    }
}
