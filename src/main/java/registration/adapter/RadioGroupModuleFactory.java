/*
 * Supplies the module for RadioGroupDelegate's lazy field: Kotlin's lazy calls invoke once and
 * keeps the RadioGroupModule it returns.
 */
package registration.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RadioGroupModuleFactory extends Lambda implements Function0 {
    public static final RadioGroupModuleFactory INSTANCE = new RadioGroupModuleFactory();

    public RadioGroupModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RadioGroupDelegate.RadioGroupModule();
    }
}
