/*
 * Returns a new PasswordInputDelegate.PasswordModule on each invoke; PasswordInputDelegate's lazy
 * module uses this INSTANCE.
 */
package registration.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PasswordModuleFactory extends Lambda implements Function0 {
    public static final PasswordModuleFactory INSTANCE = new PasswordModuleFactory();

    public PasswordModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PasswordInputDelegate.PasswordModule();
    }
}
