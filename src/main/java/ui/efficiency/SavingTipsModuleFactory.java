package ui.efficiency;

import vk.a_2;

import wk.g_2;

/**
 * Supplies a new, empty SavingTipsModule to the holder made in the adapter constructor.
 */
public final class SavingTipsModuleFactory extends g_2 implements a_2 {
    public static final SavingTipsModuleFactory INSTANCE = new SavingTipsModuleFactory();

    public SavingTipsModuleFactory() {
        super(0);
    }

    @Override
    public Object d() {
        return new SavingTipsAdapter.SavingTipsModule();
    }
}
