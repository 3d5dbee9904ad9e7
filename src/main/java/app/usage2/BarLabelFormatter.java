/*
 * Formats bar-chart axis labels for the usage overview. Y values become a currency symbol followed
 * by the number, and X indices map to the time labels of the fragment's period filters. Before it
 * reads the symbol, it makes sure the shared AppConfig map is filled by running MetricSystemLoader
 * on a one-shot executor and waiting for it.
 */
package app.usage2;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

import app.chart.ChartValueFormatter;
import app.util.UiUtilsKt;
import app.config.AppConfig;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import usage.RateInfo;

public final class BarLabelFormatter extends ChartValueFormatter {
    public final UsageOverviewFragment fragment;

    public BarLabelFormatter(UsageOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String formatYLabel(float value, AxisBase axis) {
        StringBuilder stringBuilder = new StringBuilder();
        // Load the configuration synchronously when it has not been fetched yet
        if (AppConfig.configValues.isEmpty()) {
            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loader);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList loaded = (ArrayList) result;
        }
        // A missing "CurrencyFormat" key falls back to "$". For example, a value of 12.5 with no
        // key gives "$" followed by formatFloatDefault's text for 12.5.
        String currency = AppConfig.configValues.get("CurrencyFormat");
        return stringBuilder.append(currency == null ? "$" : currency).append(UiUtilsKt.formatFloatDefault(value, 0, 1))
                .toString();
    }

    @Override
    public String formatXLabel(int index, XAxis xAxis) {
        // An empty filter list yields blank labels, which also keeps the modulo below from
        // dividing by zero.
        if (fragment.periodFilters.isEmpty()) {
            return "";
        }
        ArrayList<RateInfo> filters = fragment.periodFilters;
        // The index wraps with modulo, so with 3 filters index 4 reads the currentTime of filter
        // 1.
        return (filters.get(index % filters.size())).currentTime;
    }
}
