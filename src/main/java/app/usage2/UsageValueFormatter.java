/*
 * Formats chart axis values for the usage overview in the fragment's current unit. When the unit
 * label equals the configured currency symbol the value is shown as money; otherwise it is shown
 * as a number with a unit. For Y labels, the interval code of the fragment's filter chooses
 * between formatted decimals ("MI" or "H") and a truncated integer. Both methods first make sure
 * the shared AppConfig map is loaded, blocking on MetricSystemLoader if it is empty.
 */
package app.usage2;

import app.chart.ChartValueFormatter;
import app.loader.MetricSystemLoader;
import app.util.UiUtilsKt;
import app.config.AppConfig;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import logging.ErrorLogger;

public final class UsageValueFormatter extends ChartValueFormatter {
    public final UsageOverviewFragment fragment;

    public UsageValueFormatter(UsageOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String formatYLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // The unit label is read once per call and compared with the currency symbol below.
        String stringText = fragment.getUsageUnitLabel();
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
        String currencyFormat = AppConfig.configValues.get("CurrencyFormat");
        String currency = currencyFormat == null ? "$" : currencyFormat;
        // With symbol "$", unit "$", interval "D" and value 12.7, the cast truncates and gives
        // "$12", with no space. With unit "kWh" and interval "H", the result is the formatted
        // decimal, a space, then "kWh".
        return currency.equals(stringText) ?
                (stringText + ("MI".equals(fragment.getUsageFilterData().getFilterSelection().intervalCode) | "H".equals(fragment.getUsageFilterData().getFilterSelection().intervalCode) ?
                        UiUtilsKt.formatFloatDefault(value, 0, 1) :
                        String.valueOf((int) value))).toString()
                : "MI".equals(fragment.getUsageFilterData().getFilterSelection().intervalCode) | "H".equals(fragment.getUsageFilterData().getFilterSelection().intervalCode) ?
                 UiUtilsKt.formatFloatDefault(value, 0, 1) + " " + stringText: (int) value + " " + stringText;
    }

    @Override
    public String formatCurrencyValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        String stringText = fragment.getUsageUnitLabel();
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
        // This local refers to the same shared map, so the second emptiness check sees anything
        // the first load filled in.
        ConcurrentHashMap<String, String> configValues = AppConfig.configValues;
        String currencyFormat = configValues.get("CurrencyFormat");
        String defaultCurrency = "$";
        // Currency units go through formatCurrency with the configured symbol, or "$" when the key
        // is missing.
        if ((currencyFormat == null ? "$" : currencyFormat).equals(stringText)) {
            double currencyValue = value;
            NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
            StringBuilder builder = new StringBuilder();
            if (configValues.isEmpty()) {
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
            String currency = AppConfig.configValues.get("CurrencyFormat");
            return androidx.activity.result.OutlinedHelpers.formatCurrency(builder, currency != null ? currency : defaultCurrency, format, currencyValue);
        }
        // Any other unit is labelled by usageMode alone, whatever the unit text: mode 1 appends "
        // KW" and any other mode appends " HCF". For example, 3.2 in mode 2 gives the formatted
        // value followed by " HCF".
        if (fragment.usageMode == 1) {
            return UiUtilsKt.formatFloatDefault(value, 0, 1) + " KW";
        } else {
            return UiUtilsKt.formatFloatDefault(value, 0, 1) + " HCF";
        }
    }
}
