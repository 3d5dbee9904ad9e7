package app.settings.cells;

import vk.a_2;

import wk.g_2;

/**
 * Holds no state, so the single INSTANCE serves every MenuListAdapter.
 */
public final class MenuModuleFactory extends g_2 implements a_2 {
    public static final MenuModuleFactory INSTANCE = new MenuModuleFactory();

    public MenuModuleFactory() {
        super(0);
    }

    @Override
    public final MenuListAdapter.MenuModule d() {
        return new MenuListAdapter.MenuModule();
    }
}
