package app.electricvehicle;

import wk.g_2;

import vk.a_2;

/**
 * Shared stateless factory. Each call to d creates a new ElectricVehicleApi, while the lazy
 * delegate stores one per module.
 */
public final class ElectricVehicleApiFactory extends g_2 implements a_2 {
    public static final ElectricVehicleApiFactory INSTANCE = new ElectricVehicleApiFactory();

    public ElectricVehicleApiFactory() {
        super(0);
    }

    @Override
    public final ElectricVehicleApi d() {
        return new ElectricVehicleApi();
    }
}
