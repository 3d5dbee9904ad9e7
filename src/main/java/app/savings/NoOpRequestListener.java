/*
 * Goal click listener that ignores every click; onGoalClick does nothing with the reading.
 */
package app.savings;

import app.data.Reading;
import app.efficiency.ui.EfficiencyGoalAdapterDelegate;

public final class NoOpRequestListener implements EfficiencyGoalAdapterDelegate.GoalClickListener {
    @Override
    public void onGoalClick(Reading reading) {
    }
}
