/*
 * Zero-argument function that creates a new SuccessModule; SuccessDelegate's lazy field calls it
 * once for its shared module.
 */
package ui.items;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SuccessModuleFactory extends Lambda implements Function0 {
    public static final SuccessModuleFactory INSTANCE = new SuccessModuleFactory();

    public SuccessModuleFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SuccessDelegate.SuccessModule();
    }
}
