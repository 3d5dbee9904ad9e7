package app.settings.cells;

import vk.a_2;

import wk.g_2;

/**
 * Holds no state, so the single INSTANCE serves every LegalListAdapter.
 */
public final class LegalModuleFactory extends g_2 implements a_2 {
    public static final LegalModuleFactory INSTANCE = new LegalModuleFactory();

    public LegalModuleFactory() {
        super(0);
    }

    @Override
    public final LegalListAdapter.LegalModule d() {
        return new LegalListAdapter.LegalModule();
    }
}
