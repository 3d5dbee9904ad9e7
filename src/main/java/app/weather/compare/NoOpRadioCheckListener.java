/*
 * Single shared radio-group listener whose callback does nothing; UsageChartBinder sets it on its
 * segmented group, so checking a segment triggers no action.
 */
package app.weather.compare;

import android.widget.RadioGroup;

public final class NoOpRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public static final NoOpRadioCheckListener INSTANCE = new NoOpRadioCheckListener();

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
    }
}
