/*
 * Supplies the module for AutopayDetailsDelegate's lazy field: Kotlin's lazy calls invoke once and
 * caches the new AutopayDetailsModule it returns.
 */
package registration.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AutopayDetailsModuleFactory extends Lambda implements Function0 {
    public static final AutopayDetailsModuleFactory INSTANCE = new AutopayDetailsModuleFactory();

    public AutopayDetailsModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AutopayDetailsDelegate.AutopayDetailsModule();
    }
}
