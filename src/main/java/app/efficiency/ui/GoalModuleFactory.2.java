package app.efficiency.ui;

/**
 * Supplies a new GoalModule each time d() is called.
 */
public final class GoalModuleFactory extends wk.g_2 implements vk.a_2 {
    public static final GoalModuleFactory FACTORY = new GoalModuleFactory();

    @Override
    public Object d() {
        return new EfficiencyGoalAdapterDelegate.GoalModule();
    }

    
    public GoalModuleFactory() {
        super(0);
    }
}
