package app.efficiency.ui;

/**
 * Supplies a new GoalHeaderModule each time invoke() is called.
 */
public final class GoalHeaderModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final GoalHeaderModuleFactory FACTORY = new GoalHeaderModuleFactory();

    @Override
    public Object invoke() {
        return new GoalHeaderAdapterDelegate.GoalHeaderModule();
    }

    
    public GoalHeaderModuleFactory() {
        super(0);
    }
}
