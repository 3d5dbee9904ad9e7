/*
 * Image-load callback for the usage overview. When weather images arrive, it null-checks the list,
 * dismisses the fragment's dialog and then redraws the usage chart, in that order.
 */
package app.usage2;

import java.util.List;
import callbacks.ImageLoadCallback;
import usage.BitmapHolder;

public final class WeatherListener implements ImageLoadCallback {
    public final UsageOverviewFragment fragment;

    public WeatherListener(UsageOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<? extends BitmapHolder> weatherData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(weatherData, "weatherData");
        // always dismiss the dialog here
        fragment.dismissDialog();
        fragment.renderUsageChart();
    }
}
