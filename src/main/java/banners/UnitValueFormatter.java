/*
 * Formats chart axis labels and currency values for usage charts from the unit label in the
 * RadioSelectionFragment settings. Both methods compare that unit to the configured CurrencyFormat
 * symbol, with "$" used when the key is missing. Each first runs a blocking config load whenever
 * AppConfig.configValues is empty. formatYLabel puts the symbol before a currency value and the
 * unit after any other value, using formatFloatDefault for hour and minute filters and truncating
 * to int otherwise. formatCurrencyValue hands currency to OutlinedHelpers and otherwise appends KW
 * or HCF by utilityType.
 */
package banners;

import usage.UsageViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import android.support.v4.media.DataHelpers;
import androidx.activity.result.OutlinedHelpers;
import app.chart.ChartValueFormatter;
import app.loader.MetricSystemLoader;
import app.util.UiUtilsKt;
import com.github.mikephil.charting.components.AxisBase;
import app.config.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;

public final class UnitValueFormatter extends ChartValueFormatter {

    /**
     * Source of the unit label, filter selection and utility type; it is read on every call, so
     * labels follow its current state.
     */
    public final UsageOverviewAdapter.RadioSelectionFragment settings;

    public UnitValueFormatter(UsageOverviewAdapter.RadioSelectionFragment settings) {
        this.settings = settings;
    }

    @Override
    public String formatYLabel(float value, AxisBase axis) {
        String unit = settings.getUnitLabel();
        // Config is loaded only while the map is empty; a load that leaves it empty is tried again
        // on the next label.
        if (AppConfig.configValues.isEmpty()) {
            loadConfigValues();
        }
        String currencyFormat = AppConfig.configValues.get("CurrencyFormat");
        // A missing CurrencyFormat key falls back to "$".
        String currencySymbol = currencyFormat == null ? "$" : currencyFormat;
        if (Intrinsics.areEqual(unit, currencySymbol)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(unit);
            UsageViewModel viewModel = settings.usageFilterData;
            // The filter unit is null when usageFilterData is null; null matches neither MI nor H,
            // so the value is shown as a whole number.
            boolean isMinutes = Intrinsics.areEqual(viewModel != null ? viewModel.getFilterSelection().unit : null, "MI");
            if (isMinutes | Intrinsics.areEqual(viewModel != null ? viewModel.getFilterSelection().unit : null, "H")) {
                sb3.append(UiUtilsKt.formatFloatDefault(value, 0, 1));
            } else {
                // The cast truncates toward zero: value 12.7 with unit "$" gives "$12".
                sb3.append((int) value);
            }

            return sb3.toString();
        } else {
            StringBuilder sb3 = new StringBuilder();
            UsageViewModel viewModel = settings.usageFilterData;
            boolean isMinutes = Intrinsics.areEqual(viewModel != null ? viewModel.getFilterSelection().unit : null, "MI");
            if (Intrinsics.areEqual(viewModel != null ? viewModel.getFilterSelection().unit : null, "H") | isMinutes) {
                sb3.append(UiUtilsKt.formatFloatDefault(value, 0, 1));
            } else {
                // Same rules with the unit placed after a space: 12.7 with unit "HCF" and no hour
                // or minute filter gives "12 HCF".
                sb3.append((int) value);
            }
            sb3.append(' ');
            sb3.append(unit);

            return sb3.toString();
        }
    }

    @Override
    public String formatCurrencyValue(float value, AxisBase axis) {
        String unit = settings.getUnitLabel();
        if (AppConfig.configValues.isEmpty()) {
            loadConfigValues();
        }
        // Local alias of the same map; after the load above it is checked again before the symbol
        // is read.
        java.util.Map<String, String> configValues = AppConfig.configValues;
        String currencyFormat = configValues.get("CurrencyFormat");
        if (Intrinsics.areEqual(unit, currencyFormat == null ? "$" : currencyFormat)) {
            double amount = value;
            // Number format built with arguments 2 and 2, then passed with the builder, the symbol
            // and the value to OutlinedHelpers.formatCurrency, whose result is returned.
            NumberFormat format = DataHelpers.numberFormat(2, 2);
            StringBuilder builder = new StringBuilder();
            if (configValues.isEmpty()) {
                loadConfigValues();
            }
            String currencySymbol = AppConfig.configValues.get("CurrencyFormat");
            return OutlinedHelpers.formatCurrency(builder, currencySymbol != null ? currencySymbol : "$", format, amount);
        } else if (settings.utilityType == 1) {
            return UiUtilsKt.formatFloatDefault(value, 0, 1) + " KW";
        } else {
            return UiUtilsKt.formatFloatDefault(value, 0, 1) + " HCF";
        }
    }

    // Loads the configuration values synchronously on a worker thread
    private static void loadConfigValues() {
        // This empty list stays the result when the task is interrupted or fails; both errors are
        // logged and the method returns normally.
        Object loaded = new ArrayList<>();
        ExecutorService service = Executors.newSingleThreadExecutor();
        // The executor is shut down at once, but the submitted MetricSystemLoader task still runs,
        // and future.get blocks the caller until it ends.
        Future future = service.submit(MetricSystemLoader.INSTANCE);
        service.shutdown();
        try {
            loaded = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        ArrayList list = (ArrayList) loaded;
    }
}
