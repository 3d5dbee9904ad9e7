/*
 * Serves as the zero-argument initializer for MenuListAdapter's lazy holder, and each invoke
 * returns a new MenuModule with all four view fields null.
 */
package app.settings.cells;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MenuModuleFactory extends Lambda implements Function0 {
    public static final MenuModuleFactory INSTANCE = new MenuModuleFactory();

    public MenuModuleFactory() {
        super(0);
    }

    @Override
    public final MenuListAdapter.MenuModule invoke() {
        return new MenuListAdapter.MenuModule();
    }
}
