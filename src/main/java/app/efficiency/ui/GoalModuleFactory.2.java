package app.efficiency.ui;

/**
 * Supplies a new GoalModule each time invoke() is called.
 */
public final class GoalModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final GoalModuleFactory FACTORY = new GoalModuleFactory();

    @Override
    public Object invoke() {
        return new EfficiencyGoalAdapterDelegate.GoalModule();
    }

    
    public GoalModuleFactory() {
        super(0);
    }
}
