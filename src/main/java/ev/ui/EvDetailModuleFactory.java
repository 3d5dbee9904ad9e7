/*
 * Zero-argument function that builds a new EvDetailModule on each invoke. Its single INSTANCE is
 * the initializer for EvDetailAdapter's lazy module.
 */
package ev.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EvDetailModuleFactory extends Lambda implements Function0 {
    public static final EvDetailModuleFactory INSTANCE = new EvDetailModuleFactory();

    public EvDetailModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new EvDetailAdapter.EvDetailModule();
    }
}
