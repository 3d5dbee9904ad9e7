package app.efficiency.ui;

/**
 * Supplies a new GoalHeaderModule each time d() is called.
 */
public final class GoalHeaderModuleFactory extends wk.g_2 implements vk.a_2 {
    public static final GoalHeaderModuleFactory FACTORY = new GoalHeaderModuleFactory();

    @Override
    public Object d() {
        return new GoalHeaderAdapterDelegate.GoalHeaderModule();
    }

    
    public GoalHeaderModuleFactory() {
        super(0);
    }
}
