/*
 * A zero-argument function returning a new, empty SavingTipsModule; SavingTipsAdapter passes
 * INSTANCE to kotlin.lazy, which calls it at most once per adapter.
 */
package ui.efficiency;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SavingTipsModuleFactory extends Lambda implements Function0 {
    public static final SavingTipsModuleFactory INSTANCE = new SavingTipsModuleFactory();

    public SavingTipsModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SavingTipsAdapter.SavingTipsModule();
    }
}
