package app.savings;

import app.data.Reading;
import app.efficiency.ui.EfficiencyCallbacks;

/**
 * Ignores every result it receives.
 */
public final class NoOpRequestListener implements EfficiencyCallbacks.ResultListener {
    @Override
    public void onResult(Reading reading) {
    }
}
