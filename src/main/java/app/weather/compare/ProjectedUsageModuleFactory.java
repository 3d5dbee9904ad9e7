/*
 * Zero-argument function that returns a new, empty ProjectedUsageModule on each call;
 * ProjectedUsageAdapter gives it to a lazy, which calls it once per adapter.
 */
package app.weather.compare;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProjectedUsageModuleFactory extends Lambda implements Function0 {
    public static final ProjectedUsageModuleFactory instance = new ProjectedUsageModuleFactory();

    public ProjectedUsageModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ProjectedUsageAdapter.ProjectedUsageModule();
    }
}
