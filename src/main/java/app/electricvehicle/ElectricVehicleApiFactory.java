/*
 * A zero-argument Kotlin function object whose single shared INSTANCE builds a new
 * ElectricVehicleApi on each invoke, which makes it usable as a lazy initializer.
 */
package app.electricvehicle;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ElectricVehicleApiFactory extends Lambda implements Function0 {
    public static final ElectricVehicleApiFactory INSTANCE = new ElectricVehicleApiFactory();

    public ElectricVehicleApiFactory() {
        super(0);
    }

    @Override
    public final ElectricVehicleApi invoke() {
        return new ElectricVehicleApi();
    }
}
