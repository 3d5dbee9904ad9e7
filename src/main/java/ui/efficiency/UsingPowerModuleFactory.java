package ui.efficiency;

import vk.a_2;

import wk.g_2;

/**
 * Supplies a new, empty UsingPowerModule to the holder made in the adapter constructor.
 */
public final class UsingPowerModuleFactory extends g_2 implements a_2 {
    public static final UsingPowerModuleFactory INSTANCE = new UsingPowerModuleFactory();

    public UsingPowerModuleFactory() {
        super(0);
    }

    @Override
    public Object d() {
        return new UsingPowerAdapter.UsingPowerModule();
    }
}
