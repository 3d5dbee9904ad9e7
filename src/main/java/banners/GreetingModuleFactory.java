/*
 * Zero-argument function that builds a new GreetingModule on each invoke. GreetingHeaderAdapter
 * passes the shared INSTANCE to a lazy, which calls it once.
 */
package banners;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
public final class GreetingModuleFactory extends Lambda implements Function0 {
    public static final GreetingModuleFactory INSTANCE = new GreetingModuleFactory();

    public GreetingModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GreetingHeaderAdapter.GreetingModule();
    }
}
