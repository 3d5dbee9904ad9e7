/*
 * Zero-argument function that creates a new `ServiceTopicModule` on each call; its shared
 * `INSTANCE` feeds the lazy in `ServiceTopicAdapter`.
 */
package chat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModuleFactory extends Lambda<ServiceTopicAdapter.ServiceTopicModule> implements Function0<ServiceTopicAdapter.ServiceTopicModule> {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    public ModuleFactory() {
        super(0);
    }

    @Override
    public final ServiceTopicAdapter.ServiceTopicModule invoke() {
        return new ServiceTopicAdapter.ServiceTopicModule();
    }
}
