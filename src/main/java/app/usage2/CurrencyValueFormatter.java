/*
 * Y-axis label formatter for the comparison chart that writes the value either behind a currency
 * symbol or followed by the fragment's unit label. When the app settings are empty, it first runs
 * the metric system loader on another thread and blocks until the loader ends.
 */
package app.usage2;

import app.chart.ChartValueFormatter;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import com.github.mikephil.charting.components.AxisBase;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CurrencyValueFormatter extends ChartValueFormatter
{

    public final UsageCompareFragment owner;

    public CurrencyValueFormatter(UsageCompareFragment usageCompareFragment)
    {
        this.owner = usageCompareFragment;
    }
    @Override
    public String formatYLabel(float f, AxisBase axis)
    {
        String unitLabel = owner.getUnitLabel();
        // No settings present yet: run the loader and wait for it
        if (AppConfig.settings.isEmpty()) {
            final MetricSystemLoader metricSystemLoader = MetricSystemLoader.INSTANCE;
            ArrayList localResponse = new ArrayList();
            // A single-thread executor runs the loader. Calling shutdown right after submit lets
            // that thread end once the task finishes, and future.get blocks the caller until then.
            ExecutorService e = Executors.newSingleThreadExecutor();
            Future future = e.submit(metricSystemLoader);
            e.shutdown();
            try
            {
                localResponse = (ArrayList) future.get();
            }
            catch (InterruptedException interruptedException)
            {
                // Failures are only logged and formatting continues; a settings map that is still
                // empty yields the "$" default below.
                ErrorLogger.log(interruptedException);
            }
            catch (ExecutionException executionException)
            {
                ErrorLogger.log(executionException);
            }

        }
        String currencyUnit = AppConfig.settings.get("CurrencyFormat");
        if (currencyUnit == null) {
            currencyUnit = "$";
        }
        // When the unit label equals the currency symbol, the value is prefixed with no space, so
        // 12.7 gives "$12". Any other label follows the value after a space, as in "12 L". The int
        // cast truncates toward zero.
        if (Intrinsics.areEqual(unitLabel,
                currencyUnit))
            return new StringBuilder().append(unitLabel).append((int) f).
                    toString();
        return ((int) f) + " " + unitLabel;
    }
}
