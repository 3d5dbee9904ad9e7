/*
 * Builds a new, empty MenuAdapter.MenuModule per call; MenuAdapter's lazy holder calls it once per
 * adapter.
 */
package app.popup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class MenuModuleFactory extends Lambda implements Function0 {
    public static final MenuModuleFactory INSTANCE = new MenuModuleFactory();

    public MenuModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MenuAdapter.MenuModule();
    }
}
