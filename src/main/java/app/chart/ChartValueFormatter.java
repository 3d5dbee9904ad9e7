/*
 * Formats chart text for MPAndroidChart. X-axis labels come from formatXLabel for indices inside
 * the axis entry count, left y-axis labels from formatYLabel and right y-axis labels as currency;
 * other axes, bar labels and values get fixed prefixes with the value truncated to int. The
 * currency symbol is read from AppConfig.values under CurrencyFormat, and "$" is used when it is
 * absent. Any call that finds that map empty first runs MetricSystemLoader on a single-thread
 * executor and blocks until it finishes.
 */
package app.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.ValueFormatter;


import app.config.AppConfig;
import app.loader.MetricSystemLoader;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ChartValueFormatter extends ValueFormatter {
    public ChartValueFormatter() {}

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        Intrinsics.checkNotNullParameter(axis, "axis");
        if (axis instanceof XAxis) {
            // mEntryCount is the number of label entries the axis computed; an index outside 0 to
            // count-1 gets the empty label returned at the end.
            float range = (float) axis.mEntryCount;
            int index = (int) value;
            boolean inRange = false;

            if (index >= 0 && index < (int) range) {
                inRange = true;
            }

            if (inRange) {
                // index is already below the count here, so the modulo leaves it unchanged; value
                // 2.7 with 5 entries gives index 2.
                return this.formatXLabel(index % (int) range, (XAxis) axis);
            }
        } else if (axis instanceof YAxis) {
            // The left axis gets plain labels; the right axis is formatted as currency.
            return ((YAxis) axis).getAxisDependency() == YAxis.AxisDependency.LEFT ?
                    this.formatYLabel(value, axis) : this.formatCurrencyValue(value, axis);
        } else {
            // The int cast truncates toward zero, so 3.9 shows as AL3 and -3.9 as AL-3.
            return "AL" + (int) value;
        }

        return "";
    }

    @Override
    public String getBarLabel(BarEntry barEntry) {
        return "BL" + (int) barEntry.getY();
    }

    @Override
    public String getBarStackedLabel(float value, BarEntry barEntry) {
        return "SV_" + (int) value;
    }

    @Override
    public String getFormattedValue(float value) {
        return "FV_" + (int) value;
    }

    @Override
    public String getSecondaryFormattedValue(int index, AxisBase axis) {
        // Formats the index as a float value, so index 4 gives FV_4.
        String formattedValue = getFormattedValue(index);
        Intrinsics.checkNotNullExpressionValue(formattedValue, "super.getSecondaryFormattedValue(index, axis)");
        return formattedValue;
    }

    public String formatYLabel(float value, AxisBase axis) {
        return "YL_AL" + (int) value;
    }

    public String formatCurrencyValue(float value, AxisBase axis) {
        StringBuilder builder = new StringBuilder();

        if (AppConfig.values.isEmpty()) {
            MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
            Object result = new ArrayList<>();
            // Loads the configuration values on a worker thread and waits for it
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loader);
            // shutdown lets the submitted task finish and then releases the thread, so a call does
            // not leave a worker thread running.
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
            // Falls back to "$" when no CurrencyFormat entry exists, so 12.7 becomes $12.
            currencyFormat = "$";
        }

        return builder.append(currencyFormat)
                .append((int) value).toString();
    }

    public String formatXLabel(int index, XAxis axis){
        // Produces the index as a float string, so index 3 becomes 3.0.
        String formattedValue = String.valueOf((float) index);
        Intrinsics.checkNotNullExpressionValue(formattedValue, "super.getFormattedValue(index.toFloat())");
        return formattedValue;
    }

    /**
     * Accepts chart data but keeps none of it, so it behaves like the no-argument constructor.
     */
    public ChartValueFormatter(CombinedData data) {}
}
