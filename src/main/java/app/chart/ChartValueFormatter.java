package app.chart;

import c4.j_2;

import d4.k_2;

import app.config.AppConfig;
import app.loader.MetricSystemLoader;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Formats axis and value labels; most outputs are prefixed placeholders built from the value
 * truncated to int.
 */
public class ChartValueFormatter extends e4.d_2 {
    public ChartValueFormatter() {}

    @Override
    public String a(float value, c4.a_2 axis) {
        Intrinsics.checkNotNullParameter(axis, "axis");
        if (axis instanceof c4.i_2) {
            float range = (float) axis.H;
            int index = (int) value;
            boolean inRange = false;

            // Only indices inside [0, range) get labels, so labels outside the data come out
            // empty.
            if (index >= 0 && index < (int) range) {
                inRange = true;
            }

            if (inRange) {
                // The modulo is redundant after the range check and always returns index.
                return this.formatXLabel(index % (int) range, (c4.i_2) axis);
            }
        } else if (axis instanceof j_2) {
            // Left-axis labels are plain numbers; any other y axis gets a currency label.
            return ((j_2) axis).S == j_2.a_2.LEFT ?
                    this.formatYLabel(value, axis) : this.formatCurrencyValue(value, axis);
        } else {
            return "AL" + (int) value;
        }

        return "";
    }

    @Override
    public String b(d4.c_2 barEntry) {
        return "BL" + (int) barEntry.p;
    }

    @Override
    public String c(float value, d4.c_2 barEntry) {
        return "SV_" + (int) value;
    }

    @Override
    public String d(float value) {
        return "FV_" + (int) value;
    }

    @Override
    public String f(int index, c4.a_2 axis) {
        String formattedValue = d(index);
        Intrinsics.checkNotNullExpressionValue(formattedValue, "super.getSecondaryFormattedValue(index, axis)");
        return formattedValue;
    }

    public String formatYLabel(float value, c4.a_2 axis) {
        return "YL_AL" + (int) value;
    }

    public String formatCurrencyValue(float value, c4.a_2 axis) {
        StringBuilder builder = new StringBuilder();

        // Blocks the calling, possibly drawing, thread until the loader finishes the first time no
        // config values are loaded. Failures are only logged.
        if (AppConfig.values.isEmpty()) {
            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
            Object result = new ArrayList<>();
            // Loads the configuration values on a worker thread and waits for it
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
            ArrayList list = (ArrayList) result;
        }

        String currencyFormat = AppConfig.values.get("CurrencyFormat");
        if (currencyFormat == null) {
            // Falls back to "$" when no CurrencyFormat is configured, e.g. 12.7 gives "$12".
            currencyFormat = "$";
        }

        return builder.append(currencyFormat)
                .append((int) value).toString();
    }

    public String formatXLabel(int index, c4.i_2 axis){
        String formattedValue = String.valueOf((float) index);
        Intrinsics.checkNotNullExpressionValue(formattedValue, "super.getFormattedValue(index.toFloat())");
        return formattedValue;
    }

    public ChartValueFormatter(k_2 data) {}
}
