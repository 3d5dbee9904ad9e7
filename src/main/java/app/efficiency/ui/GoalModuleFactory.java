package app.efficiency.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new GoalModule on each invoke. GoalPagerDelegate wraps it in a Lazy.
 * FACTORY (merged from GoalModuleFactory.2.java) supplies a new
 * EfficiencyGoalAdapterDelegate.GoalModule each time invoke() is called.
 */
public final class GoalModuleFactory extends Lambda implements Function0 {
    public static final GoalModuleFactory INSTANCE = new GoalModuleFactory();
    public static final GoalModuleFactory FACTORY = new GoalModuleFactory(true);

    private final boolean goalCell;

    public GoalModuleFactory() {
        super(0);
        this.goalCell = false;
    }

    private GoalModuleFactory(boolean goalCell) {
        super(0);
        this.goalCell = goalCell;
    }

    @Override
    public Object invoke() {
        if (goalCell) {
            return new EfficiencyGoalAdapterDelegate.GoalModule();
        }
        return new GoalPagerDelegate.GoalModule();
    }
}
