/*
 * Formats chart Y-axis values as currency labels, e.g. 125.7 with format "$" becomes "$ 125". When
 * the shared configuration map is empty, it first runs MetricSystemLoader on a single-thread
 * executor and blocks until the loader finishes, then reads the currency format from
 * AppConfig.configValues.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.chart.ChartValueFormatter;
import com.github.mikephil.charting.components.AxisBase;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;

public final class CurrencyAxisFormatter extends ChartValueFormatter {
    @Override
    public String formatYLabel(float value, AxisBase axis) {
        StringBuilder sb = new StringBuilder();
        // Load the configuration values synchronously if they are not there yet
        if (AppConfig.configValues.isEmpty()) {
            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loader);
            // shutdown lets the already submitted task run to completion and then ends the thread;
            // get() still waits for the result.
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList list = (ArrayList) result;
        }

        String currencyFormat = AppConfig.configValues.get("CurrencyFormat");
        // Falls back to "$" when there is no CurrencyFormat entry; the int cast drops the
        // fraction.
        return sb.append(currencyFormat == null ? "$" : currencyFormat).append(' ').append((int) value).toString();
    }
}
