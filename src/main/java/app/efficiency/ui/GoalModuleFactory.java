package app.efficiency.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new GoalModule on each invoke. GoalPagerDelegate wraps it in a Lazy.
 */
public final class GoalModuleFactory extends Lambda implements Function0 {
    public static final GoalModuleFactory INSTANCE = new GoalModuleFactory();

    public GoalModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GoalPagerDelegate.GoalModule();
    }
}
