/*
 * Creates a new LabelDelegate.LabelModule on each invoke; its INSTANCE feeds LabelDelegate's lazy
 * module.
 */
package registration.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LabelModuleFactory extends Lambda implements Function0 {
    public static final LabelModuleFactory INSTANCE = new LabelModuleFactory();

    public LabelModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LabelDelegate.LabelModule();
    }
}
