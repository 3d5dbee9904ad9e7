/*
 * A zero-argument function returning a new, empty UsingPowerModule; UsingPowerAdapter passes
 * INSTANCE to kotlin.lazy, which calls it at most once per adapter.
 */
package ui.efficiency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UsingPowerModuleFactory extends Lambda implements Function0 {
    public static final UsingPowerModuleFactory INSTANCE = new UsingPowerModuleFactory();

    public UsingPowerModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new UsingPowerAdapter.UsingPowerModule();
    }
}
