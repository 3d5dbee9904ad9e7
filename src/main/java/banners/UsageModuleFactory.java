/*
 * Supplies UsageCardDelegate's lazy initializer: each invoke builds a new, empty UsageModule, and
 * the single INSTANCE is reused.
 */
package banners;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UsageModuleFactory extends Lambda implements Function0 {

    public static final UsageModuleFactory INSTANCE;

    static {
        INSTANCE = new UsageModuleFactory();
    }

    @Override
    public Object invoke() {
        return new UsageCardDelegate.UsageModule();
    }

    public UsageModuleFactory() {
        super(0);
    }
}
