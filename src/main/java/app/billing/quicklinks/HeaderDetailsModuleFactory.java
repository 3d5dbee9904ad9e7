/*
 * Supplies a no-argument function whose every invoke builds a new HeaderDetailsModule, and the
 * adapter's lazy provider uses the shared INSTANCE.
 */
package app.billing.quicklinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HeaderDetailsModuleFactory extends Lambda implements Function0 {
    public static final HeaderDetailsModuleFactory INSTANCE = new HeaderDetailsModuleFactory();

    public HeaderDetailsModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new HeaderDetailsAdapter.HeaderDetailsModule();
    }
}
