/*
 * Supplies the shared base for usage chart fragments: three filter-state fields with throwing
 * getters, a view cache cleared when the view is destroyed, an adapter that turns each chart value
 * into a bar label, height and colour, and an inner marker class that fills a popup for a
 * highlighted group of bars. The adapter and the marker both read the usage filter selection
 * through getUsageFilterData, so that field must be assigned before either is used. The marker
 * first scans the group's values to collect consumption, generation, max demand and weather
 * figures. It then formats them against the unit, the configured currency symbol and the compare
 * utility, and writes colours, texts and visibility into the marker view. Configuration and
 * settings are fetched through single-thread executors, and the calling thread waits for each
 * result.
 */
package app.usage2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.filepicker.BaseFragment;
import app.chart.ChartEntryGroup;
import graphics.ColorDrawableBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.data.Entry;
import app.loader.FetchTask;
import app.loader.MetricSystemLoader;
import app.loader.UserQueryTask;
import logging.ErrorLogger;
import com.github.mikephil.charting.components.MarkerView;
import app.model3.AppConfig;
import app.model3.FeatureStatus;
import resources.ResourceStrings;
import app.util.SessionManager;
import kotlin.text.StringsKt;
import com.github.mikephil.charting.highlight.Highlight;
import usage.BarComparator;
import usage.ChartEntry;
import usage.ChartValue;
import usage.ColorChartEntry;
import usage.FilterState;
import usage.LegendEntry;
import usage.UsageChartItem;
import usage.UsageData;
import usage.UsageFilters;
import usage.UsageSummaryData;
import usage.UsageViewModel;
import usage.WeatherDay;
import app.util.CommonUtils;
import app.util.CompactNumberFormatter;
import app.util.UiUtilsKt;

/**
 * The constructor leaves the public filter fields null, and the getters below turn a missing value
 * into an uninitialized-property exception instead of returning null.
 */
public abstract class BaseUsageChartFragment extends BaseFragment {
    /**
     * Initial chart mode, taken from the session once per fragment instance. The marker reads the
     * current value each time it fills, so changing this field later changes which colour bands
     * and max-demand rules apply; only the values 1 and 2 are tested there.
     */
    public int graphType = SessionManager.getDefaultGraphType();

    public UsageViewModel usageFilterData;
    public UsageFilters compareFilterData;
    public FilterState demandResponseFilterData;
    /**
     * Per-fragment cache of views keyed by integer id; the LinkedHashMap keeps insertion order,
     * and clearViews empties it.
     */
    public Map<Integer, View> viewCache;

    public BaseUsageChartFragment() {
        // Only the cache is created here; the three filter fields stay null until they are
        // assigned from outside the constructor.
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Returns the usage filter state, or throws an uninitialized-property exception naming the
     * field when it is still null. The adapter's label lookup and every marker fill go through
     * this getter, so the field must be set before the chart is drawn or highlighted.
     */
    public final UsageViewModel getUsageFilterData() {
        UsageViewModel usageViewModel = usageFilterData;
        if (usageViewModel != null) {
            return usageViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("usageFilterData");
        // The helper above always throws; this statement only gives the compiler a path that ends
        // the method.
        throw null;
    }

    /**
     * Same null-guarded pattern as getUsageFilterData, applied to the comparison filters.
     */
    public final UsageFilters getCompareFilterData() {
        UsageFilters usageFiltersVar = compareFilterData;
        if (usageFiltersVar != null) {
            return usageFiltersVar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("compareFilterData");
        throw null;
    }

    /**
     * Same null-guarded pattern, applied to the demand-response filter state.
     */
    public final FilterState getDemandResponseFilterData() {
        FilterState filterStateVar = demandResponseFilterData;
        if (filterStateVar != null) {
            return filterStateVar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("demandResponseFilterData");
        throw null;
    }

    @Override
    public void clearViews() {
        // Drops every cached view reference, so any later lookup has to find its views in the
        // current hierarchy again.
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, so no cached view from the destroyed hierarchy is
        // kept past this point.
        clearViews();
    }

    /**
     * Maps each chart value to what a bar needs: a label, a height and a colour. Each method tests
     * the concrete type in a fixed order and the first match wins, so moving a type check earlier
     * or later can change which branch handles a value that matches more than one type.
     */
    public final BarComparator chartDataAdapter = new BarComparator() {
        @Override
        public String getLabel(ChartValue chartData) {
            // Fails at once with an exception naming the parameter when the value is null.
            Intrinsics.checkNotNullParameter(chartData, "o1");
            if (chartData instanceof UsageChartItem) {
                UsageChartItem usageChartItem = (UsageChartItem) chartData;
                // With the usage-so-far selection on, the item's name is used; otherwise its
                // primary label is used. The filter state must already be set, because this reads
                // it through the throwing getter.
                return getUsageFilterData().getFilterSelection().usageSoFar ? usageChartItem.name : usageChartItem.primaryLabel;
            }
            if (chartData instanceof ColorChartEntry) {
                ColorChartEntry colorEntry = (ColorChartEntry) chartData;

                // Colour entries always get a null label, not the empty string that unmatched
                // types get.
                return null;
            }

            if (chartData instanceof ChartEntry) {
                ChartEntry chartEntry = (ChartEntry) chartData;
                return chartEntry.name;
            }
            if (chartData instanceof LegendEntry) {
                return ((LegendEntry) chartData).name;
            }
            // Any type not matched above gets an empty label.
            return "";
        }

        @Override
        public float getBarValue(ChartValue chartData) {
            Intrinsics.checkNotNullParameter(chartData, "scmChartData");
            // The bar height is the stored value with its sign kept; the marker takes the absolute
            // value only for its display text.
            return chartData.getValue();
        }

        @Override
        public int getColor(ChartValue chartData) {
            Intrinsics.checkNotNullParameter(chartData, "scmChartData");
            if (chartData instanceof UsageChartItem) {
                return ((UsageChartItem) chartData).getColor();
            }

            if (chartData instanceof ColorChartEntry) {
                // Colour entries supply their theme colour directly as an int.
                return ((ColorChartEntry) chartData).getThemeColor();
            }

            if (chartData instanceof ChartEntry) {
                ChartEntry chartEntry = (ChartEntry) chartData;
                // The usage colour is stored as a string and parsed by Color.parseColor, which
                // throws for text it cannot parse.
                return Color.parseColor(chartEntry.usage.color);
            }
            if (chartData instanceof LegendEntry) {
                return ((LegendEntry) chartData).getColor();
            }
            // Values of any other type fall back to the solar bar colour from app resources,
            // resolved through the application context so no fragment context is needed.
            Context context = GlobalAccess.getAppContext();
            return ContextCompat.getColor(context, R.color.solar_bar_color);
        }

    };

    /**
     * Non-static inner class, so it reads the enclosing fragment's graphType and usage filter
     * state at fill time. The four constructor values fix per-marker choices: whether a generation
     * row appears, whether demand-mode colouring applies, the unit text, and the summary that
     * supplies colours and the average.
     */
    public final class UsageMarkerView extends android.support.v4.media.CommonBase {
        public final boolean showGeneration;
        public final boolean demandMode;
        public final String unit;
        public final UsageSummaryData summary;

        public UsageMarkerView(boolean showGeneration, boolean demandMode, String unit, UsageSummaryData summary) {
            // unit must be non-null, because it is compared with the currency symbol and appended
            // to most of the formatted figures.
            Intrinsics.checkNotNullParameter(unit, "unit");
            this.showGeneration = showGeneration;
            this.demandMode = demandMode;
            this.unit = unit;
            this.summary = summary;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void fillMarker(ChartEntryGroup scmGraphData, Entry highlight, Highlight chartTransform, MarkerView view) {
            Intrinsics.checkNotNullParameter(scmGraphData, "scmGraphData");

            if (summary != null) {
                ArrayList<UsageData> usageRecords = summary.usageRecords;
                if (usageRecords != null) {
                    CollectionsKt.firstOrNull(usageRecords);
                }
            }
            // The generation swatch colour is the highlight colour of the summary's first usage
            // record. It stays null when the summary, its record list or its first record is
            // missing, and the swatch is then left untouched.
            String generationColor = null;
            if (summary != null) {
                ArrayList<UsageData> usageRecords2 = summary.usageRecords;
                if (usageRecords2 != null) {
                    UsageData first = CollectionsKt.firstOrNull(usageRecords2);
                    if (first != null) {
                        generationColor = first.highlightColor;
                    }
                }
            }
            // The max-demand swatch colour comes from the same first record's border colour, with
            // the same null fallbacks.
            String maxDemandColor = null;
            if (summary != null) {
                ArrayList<UsageData> usageRecords3 = summary.usageRecords;
                if (usageRecords3 != null) {
                    UsageData first2 = CollectionsKt.firstOrNull(usageRecords3);
                    if (first2 != null) {
                        maxDemandColor = first2.borderColor;
                    }
                }
            }
            // Average used for the consumption colour bands. It is 0.0 when no summary is given,
            // which puts an expected value of zero or less in the low band and anything above in
            // the high band; without a summary every band colour is null anyway.
            double averageUsage = 0.0;
            if (summary != null) {
                averageUsage = summary.average;
            }
            // Compare-utility code from the filter selection. The value "D" switches consumption
            // to currency formatting whatever the unit, and moves the unit in front of the
            // generation figure.
            String toUtilty = getUsageFilterData().getFilterSelection().compareUtility;
            ArrayList<ChartValue> valueList = scmGraphData.valueList;
            // Defaults that survive when the group has no values: an empty month label, zero
            // expected value, no weather, and empty figure strings that later go to
            // parseDoubleOrDefault with 0.0 as the fallback.
            String month1 = "";
            boolean showWeather = false;
            String highTemperature = "";
            String lowTemperature = "";
            double expectedValue = 0.0;
            String humidity = "";
            String weatherIcon = "";
            String maxDemand = "";
            String generatedUnit = "";
            String consumptionUnit = "";
            // The weather image stays null unless project usage is on and the latest gathered item
            // has a weather day.
            Bitmap bitmap = null;

            // The line-chart value list takes priority, and barValues is read only when valueList
            // is null. Both branches gather the same fields, except that the bar branch copies
            // weather strings without turning null into empty.
            if (valueList != null) {
                // The month label comes from the first element, which must be a UsageChartItem. An
                // empty list or a different first type throws before any field is gathered.
                month1 = ((UsageChartItem) valueList.get(0)).primaryLabel;
                ArrayList<ChartValue> valueList2 = scmGraphData.valueList;
                Intrinsics.checkNotNull(valueList2);
                // Every UsageChartItem overwrites the gathered fields. For expected value, max
                // demand and weather the last item in the list wins; for the generated and
                // consumed figures the last item with that name wins.
                for (ChartValue chartValue : valueList2) {
                    if (chartValue instanceof UsageChartItem) {
                        UsageChartItem chartItem = (UsageChartItem) chartValue;
                        expectedValue = chartItem.usageData.expectedValue;
                        // Names are matched ignoring case, so "GENERATED" and "generated" both
                        // fill the generation figure. Items with other names still update the
                        // expected value, max demand and weather.
                        if (StringsKt.equals(chartItem.name, "Generated", true)) {
                            // The sign is dropped for display, so a stored value of -3.5 becomes
                            // the text "3.5".
                            generatedUnit = String.valueOf(Math.abs(chartValue.getValue()));

                            // Loads the app configuration on a new single-thread executor and
                            // waits for it. shutdown only stops new submissions, so the task
                            // already submitted still runs, and get blocks until it finishes.
                            FetchTask appConfigLoader = new FetchTask(0);
                            AppConfig appConfig = null;
                            ExecutorService executorService = Executors.newSingleThreadExecutor();
                            Future future = executorService.submit(appConfigLoader);
                            executorService.shutdown();
                            // On interruption or task failure the error is logged and appConfig
                            // stays null, so the default of two places applies below.
                            try {
                                appConfig = (AppConfig) future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }

                            // Decimal places come from the configuration, defaulting to 2 when it
                            // could not be loaded.
                            int decimalDigits = appConfig != null ? appConfig.getUptoDecimalPlaces() : 2;
                            Intrinsics.checkNotNullParameter(generatedUnit, "value");
                            // The flag stays true only when the text parses as a double; otherwise
                            // the raw text is kept unformatted.
                            boolean isInt = true;
                            try {
                                Double.parseDouble(generatedUnit);
                            } catch (NumberFormatException e) {
                                isInt = false;
                            }
                            if (isInt) {
                                String x = "%." + decimalDigits + "f";

                                // BigDecimal keeps the text's exact digits before rounding, and
                                // Locale.US forces a dot as the separator. Formatter rounds
                                // BigDecimal half-up, so with 2 places "3.5" becomes "3.50" and
                                // "12.345" becomes "12.35".
                                generatedUnit = String.format(Locale.US, x, new BigDecimal(generatedUnit));
                            }
                        } else if (StringsKt.equals(chartItem.name, "Consumed", true)) {
                            // Same absolute-value and decimal formatting as the generation figure,
                            // applied to the consumed item; later code parses this text back into
                            // a double.
                            consumptionUnit = String.valueOf(Math.abs(chartValue.getValue()));
                            FetchTask appConfigLoader = new FetchTask(0);
                            AppConfig appConfig = null;
                            ExecutorService executorService = Executors.newSingleThreadExecutor();
                            Future future = executorService.submit(appConfigLoader);
                            executorService.shutdown();
                            try {
                                appConfig = (AppConfig) future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }

                            int decimalDigits = appConfig != null ? appConfig.getUptoDecimalPlaces() : 2;
                            Intrinsics.checkNotNullParameter(consumptionUnit, "value");
                            boolean isInt = true;
                            try {
                                Double.parseDouble(consumptionUnit);
                            } catch (NumberFormatException e) {
                                isInt = false;
                            }
                            if (isInt) {
                                String x = "%." + decimalDigits + "f";

                                consumptionUnit = String.format(Locale.US, x, new BigDecimal(consumptionUnit));
                            }
                        }
                        // The max-demand text is copied as-is from the item's usage data and is
                        // parsed only when the max-demand row is shown.
                        maxDemand = chartItem.usageData.maxDemand;
                        // Weather is gathered only when the project-usage selection is on;
                        // showWeather then records whether the latest item carried a weather day.
                        if (getUsageFilterData().getFilterSelection().projectUsage) {
                            WeatherDay style = chartItem.usageData.style;
                            showWeather = style != null;
                            // nullToEmpty keeps every weather string non-null on this branch.
                            highTemperature = UiUtilsKt.nullToEmpty(style != null ? style.highTemperature : null);
                            WeatherDay style2 = chartItem.usageData.style;
                            lowTemperature = UiUtilsKt.nullToEmpty(style2 != null ? style2.lowTemperature : null);
                            WeatherDay style3 = chartItem.usageData.style;
                            humidity = UiUtilsKt.nullToEmpty(style3 != null ? style3.averageHumidity : null);
                            WeatherDay style4 = chartItem.usageData.style;
                            weatherIcon = UiUtilsKt.nullToEmpty(style4 != null ? style4.icon : null);
                            WeatherDay style5 = chartItem.usageData.style;
                            bitmap = style5 != null ? style5.bitmap : null;
                        }
                    }
                }
            } else {
                // Bar-chart path, taken only when valueList is null; if barValues is also null,
                // every gathered field keeps its default.
                ArrayList<ChartValue> barValues = scmGraphData.barValues;
                if (barValues != null) {
                    month1 = ((UsageChartItem) barValues.get(0)).primaryLabel;
                    ArrayList<ChartValue> barValues2 = scmGraphData.barValues;
                    Intrinsics.checkNotNull(barValues2);
                    for (ChartValue chartValue : barValues2) {
                        if (chartValue instanceof UsageChartItem) {
                            UsageChartItem chartItem = (UsageChartItem) chartValue;
                            expectedValue = chartItem.usageData.expectedValue;
                            if (StringsKt.equals(chartItem.name, "Generated", true)) {
                                generatedUnit = String.valueOf(Math.abs(chartValue.getValue()));

                                FetchTask appConfigLoader = new FetchTask(0);
                                AppConfig appConfig = null;
                                ExecutorService executorService = Executors.newSingleThreadExecutor();
                                Future future = executorService.submit(appConfigLoader);
                                executorService.shutdown();
                                try {
                                    appConfig = (AppConfig) future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }

                                int decimalDigits = appConfig != null ? appConfig.getUptoDecimalPlaces() : 2;
                                Intrinsics.checkNotNullParameter(generatedUnit, "value");
                                boolean isInt = true;
                                try {
                                    Double.parseDouble(generatedUnit);
                                } catch (NumberFormatException e) {
                                    isInt = false;
                                }
                                if (isInt) {
                                    String x = "%." + decimalDigits + "f";

                                    generatedUnit = String.format(Locale.US, x, new BigDecimal(generatedUnit));
                                }
                            } else if (StringsKt.equals(chartItem.name, "Consumed", true)) {
                                consumptionUnit = String.valueOf(Math.abs(chartValue.getValue()));

                                FetchTask appConfigLoader = new FetchTask(0);
                                AppConfig appConfig = null;
                                ExecutorService executorService = Executors.newSingleThreadExecutor();
                                Future future = executorService.submit(appConfigLoader);
                                executorService.shutdown();
                                try {
                                    appConfig = (AppConfig) future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }

                                int decimalDigits = appConfig != null ? appConfig.getUptoDecimalPlaces() : 2;
                                Intrinsics.checkNotNullParameter(consumptionUnit, "value");
                                boolean isInt = true;
                                try {
                                    Double.parseDouble(consumptionUnit);
                                } catch (NumberFormatException e) {
                                    isInt = false;
                                }
                                if (isInt) {
                                    String x = "%." + decimalDigits + "f";

                                    consumptionUnit = String.format(Locale.US, x, new BigDecimal(consumptionUnit));
                                }
                            }
                            maxDemand = chartItem.usageData.maxDemand;
                            if (getUsageFilterData().getFilterSelection().projectUsage) {
                                WeatherDay style7 = chartItem.usageData.style;
                                showWeather = style7 != null;
                                // These strings are copied without nullToEmpty, so they may be
                                // null; the setText calls at the end wrap them in nullToEmpty.
                                highTemperature = style7 != null ? style7.highTemperature : null;
                                lowTemperature = style7 != null ? style7.lowTemperature : null;
                                humidity = style7 != null ? style7.averageHumidity : null;
                                weatherIcon = style7 != null ? style7.icon : null;
                                bitmap = style7 != null ? style7.bitmap : null;
                            }
                        }
                    }
                }
            }

            String consumptionColor;
            String month2;

            // Demand mode colours consumption with the first record's highlight colour, the same
            // colour used for the generation swatch. Otherwise the colour is chosen by comparing
            // the expected value with the average.
            if (demandMode) {
                UsageData firstRecord = null;
                if (summary != null) {
                    ArrayList<UsageData> usageRecords4 = summary.usageRecords;
                    if (usageRecords4 != null) {
                        firstRecord = CollectionsKt.firstOrNull(usageRecords4);
                    }
                }
                consumptionColor = firstRecord != null ? firstRecord.highlightColor : null;
                String str3 = unit;
                // load the settings when none are cached yet
                if (app.config.AppConfig.settings.isEmpty()) {
                    // MetricSystemLoader.INSTANCE runs on its own executor and its result is cast
                    // to ArrayList. If the wait fails, the empty list created above is what gets
                    // cast. The settings map is read afterwards either way.
                    MetricSystemLoader settingsLoader = MetricSystemLoader.INSTANCE;
                    Object loaded = new ArrayList<>();
                    ExecutorService settingsExecutor = Executors.newSingleThreadExecutor();
                    Future settingsFuture = settingsExecutor.submit(settingsLoader);
                    settingsExecutor.shutdown();
                    try {
                        loaded = settingsFuture.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList preferences = (ArrayList) loaded;
                }
                // Currency symbol from the shared settings map, or "$" when the key is missing.
                // The unit is compared with it case-sensitively to decide whether the figures are
                // money.
                String currencyFormat = app.config.AppConfig.settings.get("CurrencyFormat");
                if (StringsKt.equals(str3, currencyFormat == null ? "$" : currencyFormat, false)) {
                    // Money unit with compare utility "D": consumption is written through
                    // formatCurrency using the symbol and the format returned by numberFormat(2,
                    // 2), with no unit suffix.
                    if (Intrinsics.areEqual(toUtilty, "D")) {
                        double parsedConsumptionValue = UiUtilsKt.parseDoubleOrDefault(consumptionUnit, 0.0);

                        FetchTask appConfigLoader = new FetchTask(0);
                        AppConfig appConfig = null;
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        Future future = executorService.submit(appConfigLoader);
                        executorService.shutdown();
                        try {
                            appConfig = (AppConfig) future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                        StringBuilder sb = new StringBuilder();

                        if (app.config.AppConfig.settings.isEmpty()) {
                            MetricSystemLoader settingsLoader = MetricSystemLoader.INSTANCE;
                            Object loaded = new ArrayList<>();
                            ExecutorService settingsExecutor = Executors.newSingleThreadExecutor();
                            Future settingsFuture = settingsExecutor.submit(settingsLoader);
                            settingsExecutor.shutdown();
                            try {
                                loaded = settingsFuture.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            ArrayList preferences = (ArrayList) loaded;
                        }
                        // Reads the symbol again after the repeated settings check, with the same
                        // "$" fallback.
                        String currencyFormat2 = app.config.AppConfig.settings.get("CurrencyFormat");
                        month2 = androidx.activity.result.OutlinedHelpers.formatCurrency(sb, currencyFormat2 == null ? "$" : currencyFormat2, format, parsedConsumptionValue);
                    } else {
                        // Money unit without compare utility "D": the consumed value is formatted
                        // to the configured decimal places, then a space and the unit are
                        // appended.
                        StringBuilder sb = new StringBuilder();
                        double value2 = UiUtilsKt.parseDoubleOrDefault(consumptionUnit, 0.0);

                        FetchTask appConfigLoader = new FetchTask(0);
                        AppConfig appConfig = null;
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        Future appConfigFuture = executorService.submit(appConfigLoader);
                        executorService.shutdown();
                        try {
                            appConfig = (AppConfig) appConfigFuture.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        int upto = appConfig != null ? appConfig.getUptoDecimalPlaces() : 2;
                        month2 = sb.append(UiUtilsKt.formatDecimal(value2, upto)).append(' ').append(unit).toString();
                    }
                } else if (Intrinsics.areEqual(toUtilty, "D")) {
                    // A non-money unit with compare utility "D" still uses currency formatting,
                    // just as the money-unit branch above does.
                    double value2 = UiUtilsKt.parseDoubleOrDefault(consumptionUnit, 0.0);

                    FetchTask appConfigLoader = new FetchTask(0);
                    AppConfig appConfig = null;
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    Future f = executorService.submit(appConfigLoader);
                    executorService.shutdown();
                    try {
                        appConfig = (AppConfig) f.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }

                    NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                    StringBuilder sb1 = new StringBuilder();

                    if (app.config.AppConfig.settings.isEmpty()) {
                        MetricSystemLoader settingsLoader = MetricSystemLoader.INSTANCE;
                        Object loaded = new ArrayList<>();
                        ExecutorService settingsExecutor = Executors.newSingleThreadExecutor();
                        Future settingsFuture = settingsExecutor.submit(settingsLoader);
                        settingsExecutor.shutdown();
                        try {
                            loaded = settingsFuture.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList preferences = (ArrayList) loaded;
                    }
                    String currencyFormat2 = app.config.AppConfig.settings.get("CurrencyFormat");
                    month2 = androidx.activity.result.OutlinedHelpers.formatCurrency(sb1, currencyFormat2 == null ? "$" : currencyFormat2, format, value2);
                } else {
                    // Non-money unit with any other utility: the decimal text, a space, then the
                    // unit. Demand mode uses formatDecimal here, while non-demand mode uses the
                    // compact formatter.
                    StringBuilder sb = new StringBuilder();
                    double value = UiUtilsKt.parseDoubleOrDefault(consumptionUnit, 0.0);

                    FetchTask appConfigLoader = new FetchTask(0);
                    AppConfig appConfig = null;
                    ExecutorService executorService1 = Executors.newSingleThreadExecutor();
                    Future f2 = executorService1.submit(appConfigLoader);
                    executorService1.shutdown();
                    try {
                        appConfig = (AppConfig) f2.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    int decimalDigits = appConfig != null ? appConfig.getUptoDecimalPlaces() : 2;
                    month2 = sb.append(UiUtilsKt.formatDecimal(value, decimalDigits)).append(' ').append(unit).toString();
                }
            } else {
                // colour the consumption by how the value compares with the average
                if (graphType == 2) {
                    // When graphType is 2 there are two bands split at the average. With an
                    // average of 100, an expected value of 80 takes lowColor and 120 takes
                    // highColor.
                    if (expectedValue <= averageUsage) {
                        consumptionColor = summary != null ? summary.lowColor : null;
                    } else {
                        consumptionColor = summary != null ? summary.highColor : null;
                    }
                } else if (expectedValue <= averageUsage / 2) {
                    consumptionColor = summary != null ? summary.lowColor : null;
                } else if (expectedValue <= averageUsage) {
                    consumptionColor = summary != null ? summary.midColor : null;
                } else {
                    consumptionColor = summary != null ? summary.highColor : null;
                }

                // Non-demand formatting makes the same money-unit and utility decisions as demand
                // mode; the only difference is that plain figures go through formatCompact instead
                // of formatDecimal.
                String str4 = unit;
                if (app.config.AppConfig.settings.isEmpty()) {
                    MetricSystemLoader settingsLoader = MetricSystemLoader.INSTANCE;
                    Object loaded = new ArrayList<>();
                    ExecutorService settingsExecutor = Executors.newSingleThreadExecutor();
                    Future settingsFuture = settingsExecutor.submit(settingsLoader);
                    settingsExecutor.shutdown();
                    try {
                        loaded = settingsFuture.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList preferences = (ArrayList) loaded;
                }
                String parsedCurrencyFormat = app.config.AppConfig.settings.get("CurrencyFormat");
                if (StringsKt.equals(str4, parsedCurrencyFormat == null ? "$" : parsedCurrencyFormat, false)) {
                    if (Intrinsics.areEqual(toUtilty, "D")) {
                        double parsedConsumptionValue = UiUtilsKt.parseDoubleOrDefault(consumptionUnit, 0.0);

                        FetchTask appConfigLoader = new FetchTask(0);
                        AppConfig appConfig = null;
                        ExecutorService executorService1 = Executors.newSingleThreadExecutor();
                        Future appConfigFuture = executorService1.submit(appConfigLoader);
                        executorService1.shutdown();
                        try {
                            appConfig = (AppConfig) appConfigFuture.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                        StringBuilder builder = new StringBuilder();

                        if (app.config.AppConfig.settings.isEmpty()) {
                            MetricSystemLoader settingsLoader = MetricSystemLoader.INSTANCE;
                            Object loaded = new ArrayList<>();
                            ExecutorService settingsExecutor = Executors.newSingleThreadExecutor();
                            Future settingsFuture = settingsExecutor.submit(settingsLoader);
                            settingsExecutor.shutdown();
                            try {
                                loaded = settingsFuture.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            ArrayList preferences = (ArrayList) loaded;
                        }
                        String currencyFormat = app.config.AppConfig.settings.get("CurrencyFormat");
                        month2 = androidx.activity.result.OutlinedHelpers.formatCurrency(builder, currencyFormat == null ? "$" : currencyFormat, format, parsedConsumptionValue);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // The shared helper from CompactNumberFormatter formats the consumed value
                        // to the configured decimal places before the space and unit are appended.
                        CompactNumberFormatter.CompactNumberHelper numberHelper = CompactNumberFormatter.formatter;
                        double primitiveParsedConsumptionValue = UiUtilsKt.parseDoubleOrDefault(consumptionUnit, 0.0);
                        FetchTask appConfigLoader1 = new FetchTask(0);
                        AppConfig appConfig = null;
                        ExecutorService executorService3 = Executors.newSingleThreadExecutor();
                        Future future = executorService3.submit(appConfigLoader1);
                        executorService3.shutdown();
                        try {
                            appConfig = (AppConfig) future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        int decimalDigits = appConfig != null ? appConfig.getUptoDecimalPlaces() : 2;
                        month2 = sb.append(numberHelper.formatCompact(primitiveParsedConsumptionValue, decimalDigits)).append(' ').append(unit).toString();
                    }
                } else if (Intrinsics.areEqual(toUtilty, "D")) {
                    double parsedConsumptionValue = UiUtilsKt.parseDoubleOrDefault(consumptionUnit, 0.0);

                    FetchTask appConfigLoader = new FetchTask(0);
                    AppConfig appConfig = null;
                    ExecutorService executorService4 = Executors.newSingleThreadExecutor();
                    Future app2 = executorService4.submit(appConfigLoader);
                    executorService4.shutdown();
                    try {
                        appConfig = (AppConfig) app2.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }

                    NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                    StringBuilder sb = new StringBuilder();

                    if (app.config.AppConfig.settings.isEmpty()) {
                        MetricSystemLoader settingsLoader = MetricSystemLoader.INSTANCE;
                        Object loaded = new ArrayList<>();
                        ExecutorService settingsExecutor = Executors.newSingleThreadExecutor();
                        Future settingsFuture = settingsExecutor.submit(settingsLoader);
                        settingsExecutor.shutdown();
                        try {
                            loaded = settingsFuture.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList preferences = (ArrayList) loaded;
                    }
                    String parsedCurrencyFormat2 = app.config.AppConfig.settings.get("CurrencyFormat");
                    month2 = androidx.activity.result.OutlinedHelpers.formatCurrency(sb, parsedCurrencyFormat2 == null ? "$" : parsedCurrencyFormat2, format, parsedConsumptionValue);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    CompactNumberFormatter.CompactNumberHelper numberHelper = CompactNumberFormatter.formatter;
                    double primitiveParsedConsumptionValue = UiUtilsKt.parseDoubleOrDefault(consumptionUnit, 0.0);
                    FetchTask appConfigLoader2 = new FetchTask(0);
                    AppConfig appConfig = null;
                    ExecutorService executorService5 = Executors.newSingleThreadExecutor();
                    Future future1 = executorService5.submit(appConfigLoader2);
                    executorService5.shutdown();
                    try {
                        appConfig = (AppConfig) future1.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }

                    int upto = appConfig != null ? appConfig.getUptoDecimalPlaces() : 2;
                    month2 = stringBuilder.append(numberHelper.formatCompact(primitiveParsedConsumptionValue, upto)).append(' ').append(unit).toString();
                }
            }
            // The view is written from here on: first the month label, then the three colour
            // swatches.
            TextView tvMonth = (TextView) view.findViewById(R.id.tvMonth);
            tvMonth.setText(month1);

            // Each swatch is repainted only for a non-empty colour string; a null or empty colour
            // leaves the view's current background. Color.parseColor throws for text it cannot
            // parse.
            if (consumptionColor != null && consumptionColor.length() != 0) {
                View viewConsumedColor = view.findViewById(R.id.viewConsumedColor);
                int solidColor = Color.parseColor(consumptionColor);
                // A new drawable is built for each swatch, with the parsed colour as its solid
                // fill.
                ColorDrawableBuilder drawableBuilder = new ColorDrawableBuilder();
                drawableBuilder.attrs.solidColor = solidColor;
                viewConsumedColor.setBackground(drawableBuilder.build());
            }
            if (generationColor != null && generationColor.length() != 0) {
                View viewGenerationColor = view.findViewById(R.id.viewGenerationColor);
                int solidColor = Color.parseColor(generationColor);
                ColorDrawableBuilder drawableBuilder = new ColorDrawableBuilder();
                drawableBuilder.attrs.solidColor = solidColor;
                viewGenerationColor.setBackground(drawableBuilder.build());
            }
            if (maxDemandColor != null && maxDemandColor.length() != 0) {
                View viewMaxDemandColor = view.findViewById(R.id.viewMaxDemandColor);
                int solidColor = Color.parseColor(maxDemandColor);
                ColorDrawableBuilder drawableBuilder = new ColorDrawableBuilder();
                drawableBuilder.attrs.solidColor = solidColor;
                viewMaxDemandColor.setBackground(drawableBuilder.build());
            }
            // The consumption text is set here in every case, whichever formatting branch produced
            // it.
            TextView tvConsumed = (TextView) view.findViewById(R.id.tvConsumed);
            tvConsumed.setText(month2);
            // With generation enabled, the generation text and its row are filled and shown;
            // otherwise both are hidden.
            if (showGeneration) {
                TextView tvGenerationText = (TextView) view.findViewById(R.id.tvGeneration);
                String dateTime;
                // For compare utility "D" the unit comes first with no space, directly followed by
                // the compact generation figure; other utilities put the figure first, then a
                // space and the unit.
                if (Intrinsics.areEqual(toUtilty, "D")) {
                    StringBuilder sb = new StringBuilder().append(unit);
                    CompactNumberFormatter.CompactNumberHelper numberHelper = CompactNumberFormatter.formatter;
                    double generatedUnit2 = UiUtilsKt.parseDoubleOrDefault(generatedUnit, 0.0);
                    FetchTask appConfigLoader = new FetchTask(0);
                    AppConfig appConfig = null;
                    ExecutorService executorService6 = Executors.newSingleThreadExecutor();
                    Future future2 = executorService6.submit(appConfigLoader);
                    executorService6.shutdown();
                    try {
                        appConfig = (AppConfig) future2.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    dateTime = sb.append(numberHelper.formatCompact(generatedUnit2, appConfig != null ? appConfig.getUptoDecimalPlaces() : 2)).toString();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    CompactNumberFormatter.CompactNumberHelper numberHelper = CompactNumberFormatter.formatter;
                    // The generated text, already rounded while gathering, is parsed back with 0.0
                    // as the fallback and formatted again in compact form.
                    double generatedUnit2 = UiUtilsKt.parseDoubleOrDefault(generatedUnit, 0.0);

                    FetchTask appConfigLoader = new FetchTask(0);
                    AppConfig appConfig = null;
                    ExecutorService executorService6 = Executors.newSingleThreadExecutor();
                    Future f1 = executorService6.submit(appConfigLoader);
                    executorService6.shutdown();
                    try {
                        appConfig = (AppConfig) f1.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    dateTime = sb2.append(numberHelper.formatCompact(generatedUnit2, appConfig != null ? appConfig.getUptoDecimalPlaces() : 2)).append(' ').append(unit).toString();
                }
                tvGenerationText.setText(dateTime);
                View llGeneration = view.findViewById(R.id.llGeneration);
                Intrinsics.checkNotNullExpressionValue(llGeneration, "view.findViewById<View>(R.id.llGeneration)");
                UiUtilsKt.show(llGeneration);
                View tvGeneration = view.findViewById(R.id.tvGeneration);
                Intrinsics.checkNotNullExpressionValue(tvGeneration, "view.findViewById<TextView>(R.id.tvGeneration)");
                UiUtilsKt.show(tvGeneration);

                TextView tvConsumed3 = (TextView) view.findViewById(R.id.tvConsumed);
                tvConsumed3.setText(month2);
            } else {
                View tvGeneration = view.findViewById(R.id.tvGeneration);
                Intrinsics.checkNotNullExpressionValue(tvGeneration, "view.findViewById<TextView>(R.id.tvGeneration)");
                UiUtilsKt.hide(tvGeneration);
                View llGeneration = view.findViewById(R.id.llGeneration);
                Intrinsics.checkNotNullExpressionValue(llGeneration, "view.findViewById<View>(R.id.llGeneration)");
                UiUtilsKt.hide(llGeneration);
            }
            // Labeled block: each break jumps to the weather section without touching the
            // max-demand views, so they keep whatever visibility they already had. Getting past
            // both checks shows and fills them.
            showMaxDemand:
            {
                CommonUtils.Helper helper;
                // The row is shown directly when graphType is 1, the "Usage.Demand" feature is
                // enabled and the account type code is 2. The helper is assigned inside the
                // condition, so it is read only after graphType equals 1. Any graphType other than
                // 1 or 2 leaves the block.
                if (graphType != 1 || !(helper = CommonUtils.HELPER).isFeatureEnabled("Usage.Demand") || helper.getAccountTypeCode() != 2) {
                    if (graphType != 2) {
                        break showMaxDemand;
                    }
                    // For graphType 2, the feature list is loaded only when the shared cache is
                    // empty. The row is then shown only if that list contains
                    // "Water.WaterAllocation".
                    if (app.config.AppConfig.featureIds.size() <= 0) {
                        UserQueryTask featureLoader = UserQueryTask.HIDE_SHOW_INSTANCE;
                        Object loaded = new ArrayList<>();
                        ExecutorService executorService7 = Executors.newSingleThreadExecutor();
                        Future result = executorService7.submit(featureLoader);
                        executorService7.shutdown();
                        try {
                            loaded = result.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList arrayList = (ArrayList) loaded;

                        // An empty or failed load leaves the loop with zero iterations, so the
                        // cache stays empty and the contains check below fails.
                        int size = arrayList.size();
                        ArrayList<String> featureIds;
                        // the helper records each loaded feature in the cached list and returns the next index
                        for (int index = 0; index < size; index = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) arrayList.get(index), featureIds, index, 1)) {
                            // The body runs before each update expression, so the local name
                            // points at the shared feature list every time the helper is called
                            // with the current index and 1.
                            featureIds = app.config.AppConfig.featureIds;
                        }
                    }
                    if (!app.config.AppConfig.featureIds.contains("Water.WaterAllocation")) {
                        break showMaxDemand;
                    }
                }
                // Reached only when one of the two feature rules passed.
                View llMaxDemand = view.findViewById(R.id.llMaxDemand);
                Intrinsics.checkNotNullExpressionValue(llMaxDemand, "view.findViewById<View>(R.id.llMaxDemand)");
                UiUtilsKt.show(llMaxDemand);

                View tvMaxDemand = view.findViewById(R.id.tvMaxDemand);
                Intrinsics.checkNotNullExpressionValue(tvMaxDemand, "view.findViewById<TextView>(R.id.tvMaxDemand)");
                UiUtilsKt.show(tvMaxDemand);

                TextView tvMaxDemand2 = (TextView) view.findViewById(R.id.tvMaxDemand);
                // Max demand is shown as money when the unit equals the currency symbol, compared
                // case-sensitively with "$" as the default. Otherwise it is shown as a decimal
                // with a fixed suffix chosen by graphType.
                String currentUnit = unit;
                if (app.config.AppConfig.settings.isEmpty()) {
                    MetricSystemLoader settingsLoader = MetricSystemLoader.INSTANCE;
                    Object loaded = new ArrayList<>();
                    ExecutorService settingsExecutor = Executors.newSingleThreadExecutor();
                    Future settingsFuture = settingsExecutor.submit(settingsLoader);
                    settingsExecutor.shutdown();
                    try {
                        loaded = settingsFuture.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList preferences = (ArrayList) loaded;
                }
                String orDefault = app.config.AppConfig.settings.get("CurrencyFormat");
                String str9;
                if (Intrinsics.areEqual(currentUnit, orDefault == null ? "$" : orDefault)) {
                    double primitiveUnit = UiUtilsKt.parseDoubleOrDefault(maxDemand, 0.0);
                    FetchTask appConfigLoader = new FetchTask(0);
                    AppConfig appConfig = null;
                    ExecutorService executorService8 = Executors.newSingleThreadExecutor();
                    Future appFuture = executorService8.submit(appConfigLoader);
                    executorService8.shutdown();
                    try {
                        appConfig = (AppConfig) appFuture.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }

                    NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                    StringBuilder sb = new StringBuilder();

                    if (app.config.AppConfig.settings.isEmpty()) {
                        MetricSystemLoader settingsLoader = MetricSystemLoader.INSTANCE;
                        Object loaded = new ArrayList<>();
                        ExecutorService executorService10 = Executors.newSingleThreadExecutor();
                        Future submit = executorService10.submit(settingsLoader);
                        executorService10.shutdown();
                        try {
                            loaded = submit.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList preferences = (ArrayList) loaded;
                    }
                    String orDefault2 = app.config.AppConfig.settings.get("CurrencyFormat");
                    // Money path: formatCurrency takes the symbol, the format returned by
                    // numberFormat(2, 2) and the parsed max demand, which is 0.0 when the text
                    // does not parse.
                    str9 = androidx.activity.result.OutlinedHelpers.formatCurrency(sb, orDefault2 == null ? "$" : orDefault2, format, primitiveUnit);
                } else {
                    // Fallback decimal places, used only when the configuration load fails.
                    int defaultDigits = 2;
                    if (graphType == 1) {
                        StringBuilder sb = new StringBuilder();
                        double doubleOrDefault = UiUtilsKt.parseDoubleOrDefault(maxDemand, 0.0);

                        FetchTask appConfigLoader = new FetchTask(0);
                        AppConfig appConfig = null;
                        ExecutorService executorService16 = Executors.newSingleThreadExecutor();
                        Future future = executorService16.submit(appConfigLoader);
                        executorService16.shutdown();
                        try {
                            appConfig = (AppConfig) future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        int decimalDigits = appConfig != null ? appConfig.getUptoDecimalPlaces() : defaultDigits;
                        // graphType 1 appends the literal suffix " KW" after the formatted max
                        // demand.
                        str9 = sb.append(UiUtilsKt.formatDecimal(doubleOrDefault, decimalDigits)).append(" KW").toString();
                    } else {
                        StringBuilder sb = new StringBuilder();
                        double doubleOrDefault = UiUtilsKt.parseDoubleOrDefault(maxDemand, 0.0);

                        FetchTask appConfigLoader = new FetchTask(0);
                        AppConfig appConfig = null;
                        ExecutorService executorService70 = Executors.newSingleThreadExecutor();
                        Future future = executorService70.submit(appConfigLoader);
                        executorService70.shutdown();
                        try {
                            appConfig = (AppConfig) future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        int decimalDigits = appConfig != null ? appConfig.getUptoDecimalPlaces() : defaultDigits;
                        // The only other graphType that can reach this point is 2, which appends
                        // the literal suffix " HCF".
                        str9 = sb.append(UiUtilsKt.formatDecimal(doubleOrDefault, decimalDigits)).append(" HCF").toString();
                    }
                }
                tvMaxDemand2.setText(str9);
            }
            // Weather appears only when project usage is selected and the last gathered item had a
            // weather day. Otherwise the weather block is hidden and the method ends early, and
            // the separator is shown on both paths.
            if (!getUsageFilterData().getFilterSelection().projectUsage || !showWeather) {
                View clWeather = view.findViewById(R.id.clWeather);
                Intrinsics.checkNotNullExpressionValue(clWeather, "view.findViewById<View>(R.id.clWeather)");
                UiUtilsKt.hide(clWeather);
                View weatherSeparator = view.findViewById(R.id.weatherSeparator);
                Intrinsics.checkNotNullExpressionValue(weatherSeparator, "view.findViewById<View>(R.id.weatherSeparator)");
                UiUtilsKt.show(weatherSeparator);
                return;
            }
            View clWeather = view.findViewById(R.id.clWeather);
            Intrinsics.checkNotNullExpressionValue(clWeather, "view.findViewById<View>(R.id.clWeather)");
            UiUtilsKt.show(clWeather);
            View weatherSeparator = view.findViewById(R.id.weatherSeparator);
            Intrinsics.checkNotNullExpressionValue(weatherSeparator, "view.findViewById<View>(R.id.weatherSeparator)");
            UiUtilsKt.show(weatherSeparator);
            View llMinTemperature = view.findViewById(R.id.llMinTemperature);
            Intrinsics.checkNotNullExpressionValue(llMinTemperature, "view.findViewById<View>(R.id.llMinTemperature)");
            UiUtilsKt.show(llMinTemperature);
            View llMaxTemperature = view.findViewById(R.id.llMaxTemperature);
            Intrinsics.checkNotNullExpressionValue(llMaxTemperature, "view.findViewById<View>(R.id.llMaxTemperature)");
            UiUtilsKt.show(llMaxTemperature);
            View llHumidity = view.findViewById(R.id.llHumidity);
            Intrinsics.checkNotNullExpressionValue(llHumidity, "view.findViewById<View>(R.id.llHumidity)");
            UiUtilsKt.show(llHumidity);
            View llWeather = view.findViewById(R.id.llWeather);
            Intrinsics.checkNotNullExpressionValue(llWeather, "view.findViewById<View>(R.id.llWeather)");
            UiUtilsKt.show(llWeather);
            // The icon image is set only when a bitmap was gathered and the view has an ivWeather
            // child; otherwise the image view keeps its previous bitmap.
            if (bitmap != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.ivWeather);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            // Weather texts go through nullToEmpty because the bar-chart path can leave them null.
            TextView tvWeather = (TextView) view.findViewById(R.id.tvWeather);
            tvWeather.setText(UiUtilsKt.nullToEmpty(weatherIcon));
            TextView lblMaxTemperature = (TextView) view.findViewById(R.id.lblMaxTemperature);
            // Labels are built from localized strings followed by a colon and a space.
            lblMaxTemperature.setText(ResourceStrings.getString(R.string.ML_Msg_Max) + ": ");
            TextView tvMaxTemperature = (TextView) view.findViewById(R.id.tvMaxTemperature);
            tvMaxTemperature.setText(UiUtilsKt.nullToEmpty(highTemperature));
            TextView lblMinTemperature = (TextView) view.findViewById(R.id.lblMinTemperature);
            lblMinTemperature.setText(ResourceStrings.getString(R.string.ML_Msg_Billing_Min) + ": ");
            TextView tvMinTemperature = (TextView) view.findViewById(R.id.tvMinTemperature);
            tvMinTemperature.setText(UiUtilsKt.nullToEmpty(lowTemperature));
            TextView tvHumidity = (TextView) view.findViewById(R.id.tvHumidity);
            tvHumidity.setText(UiUtilsKt.nullToEmpty(humidity));
            // With no low temperature, the minimum row is hidden and the maximum label is replaced
            // by the general temperature label, so the one remaining figure is not shown as a
            // maximum.
            if (UiUtilsKt.isBlank(lowTemperature)) {
                View llMinTemperature2 = view.findViewById(R.id.llMinTemperature);
                Intrinsics.checkNotNullExpressionValue(llMinTemperature2, "view.findViewById<View>(R.id.llMinTemperature)");
                UiUtilsKt.hide(llMinTemperature2);

                TextView lblMaxTemperature2 = (TextView) view.findViewById(R.id.lblMaxTemperature);
                lblMaxTemperature2.setText(ResourceStrings.getString(R.string.ML_Temperature) + ": ");
            }
        }
    }
}
