/*
 * Zero-argument function creating a new SimpleListModule; SimpleListDelegate's lazy field calls it
 * once for its shared module.
 */
package ui.items;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SimpleListModuleFactory extends Lambda implements Function0 {
    public static final SimpleListModuleFactory INSTANCE = new SimpleListModuleFactory();

    public SimpleListModuleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SimpleListDelegate.SimpleListModule();
    }
}
