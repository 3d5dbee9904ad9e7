/*
 * Shows one utility's usage as a bar chart with average and highest figures, a meter label and
 * several links. onViewCreated registers the package's observers on fragment-scoped LiveData,
 * shows a button for each utility the account has and checks the first. Checking it starts the
 * chain: a new filter, then the meter list, then loadUsageData. Answers land in usageDataSet,
 * meterList, selectedMeter, rawUsageRecords and periodFilters, which the observers share with
 * renderUsageChart, the one drawing path. initUsageFilter must run before loadUsageData, because
 * the request reads the filter it creates.
 */
package app.usage2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.chart.BarChartData;
import app.chart.ChartMarkerView;
import app.chart.ChartValueFormatter;
import app.model3.AccountInfo;
import app.util.ChartConfigurator;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import app.util.SessionManager;
import usage.ChartBuilder;
import usage.ChartValue;
import usage.MeterDetails;
import usage.ProjectedUsage;
import usage.RateInfo;
import usage.UsageChartItem;
import usage.UsageData;
import usage.UsageSummaryData;
import usage.UsageViewModel;
import usage.WeatherDay;

/**
 * The usage tab's overview (USAGE_SNAPSHOT in UsageFragment): one utility at a time (power, water,
 * gas, solar), its meters, and a bar chart of the account's usage for the chosen meter and period,
 * fetched from GetUsageGeneration. The observers of this package drive it: UsageObserver (meter
 * list, readings, failures), UsageStateObserver (usage summary, projections), UsageListObserver
 * (rates, weather) call the members below.
 */
public final class UsageOverviewFragment extends BaseUsageChartFragment {
    /** The usage mode the observers read before they act; the overview has no other mode. */
    public static final int usageModeNone = 0;

    public app.usage3.UsageViewModel viewModel;
    /** The last usage answer; its records are the chart's bars. */
    public UsageSummaryData usageDataSet;
    /**
     * Replaced rather than cleared by buildGroupedUsage and initUsageFilter.
     */
    public ArrayList<UsageData> rawUsageRecords = new ArrayList<>();
    /**
     * Final and cleared in place by initUsageFilter; its size decides whether the meter label
     * shows.
     */
    public final ArrayList<MeterDetails> meterList = new ArrayList<>();
    /**
     * Null means no meter is chosen, and loadUsageData then sends "all" as the meter number.
     */
    public MeterDetails selectedMeter;
    /**
     * Set by loadUsageData on each request; they are the dates sent, not those of the records
     * returned.
     */
    public Date rangeStart;
    public Date rangeEnd;
    /** Weather of each bar, in bar order, once the weather answer has come. */
    public final ArrayList<WeatherDay> chartLabels = new ArrayList<>();
    /**
     * Filled from the rates answer by applyRateToItems; renderUsageChart does not read it.
     */
    public final ArrayList<RateInfo> periodFilters = new ArrayList<>();
    /**
     * First and last record labels, set by updateDateRange and left unchanged when an empty list
     * arrives.
     */
    public String monthStartDate = "";
    public String monthEndDate = "";
    /** The utility shown: 1 power, 2 water, 3 gas, 4 solar; follows graphType. */
    public int utilityType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usage_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(app.usage3.UsageViewModel.class);
        // Electric, water, gas and generation usage all share UsageObserver kind 0; registration
        // comes before the button check below so the first answers are delivered.
        viewModel.usageMeters.observe(getViewLifecycleOwner(), new UsageObserver(this, 2));
        viewModel.usage.observe(getViewLifecycleOwner(), new UsageStateObserver(this, 1));
        viewModel.electric.observe(getViewLifecycleOwner(), new UsageObserver(this, 0));
        viewModel.water.observe(getViewLifecycleOwner(), new UsageObserver(this, 0));
        viewModel.gas.observe(getViewLifecycleOwner(), new UsageObserver(this, 0));
        viewModel.generation.observe(getViewLifecycleOwner(), new UsageObserver(this, 0));
        viewModel.projectedElectric.observe(getViewLifecycleOwner(), new UsageStateObserver(this, 0));
        viewModel.projectedWater.observe(getViewLifecycleOwner(), new UsageStateObserver(this, 0));
        viewModel.projectedGas.observe(getViewLifecycleOwner(), new UsageListObserver(this, 1));
        viewModel.usageRates.observe(getViewLifecycleOwner(), new UsageListObserver(this, 0));
        viewModel.weatherData.observe(getViewLifecycleOwner(), new UsageListObserver(this, 2));
        viewModel.client.observe(getViewLifecycleOwner(), new UsageObserver(this, 1));

        // A utility's button shows when the account has a meter of it ("E, W" shows power and water).
        AccountInfo account = SessionManager.getAccountInfo();
        // A missing account or meter type falls back to "E"; removing spaces leaves only letters
        // and commas for the contains checks.
        String meterTypes = account != null && account.getMeterType() != null ? account.getMeterType().replace(" ", "") : "E";
        // contains matches a letter anywhere, so the order of the types in the string does not
        // matter.
        showIf(findCachedView(R.id.rbUtilityPower), meterTypes.contains("E"));
        showIf(findCachedView(R.id.rbUtilityWater), meterTypes.contains("W"));
        showIf(findCachedView(R.id.rbUtilityGas), meterTypes.contains("G"));
        RadioGroup utilities = (RadioGroup) findCachedView(R.id.rgUtility);
        // A utility button picks graphType (its tag), a new filter, the Green Button link (shown when
        // the Usage.IsGreenButton feature is on), then that utility's meters (UsageObserver kind 2
        // goes on to the usage): RadioCheckListener's overview case.
        utilities.setOnCheckedChangeListener(new app.savings.RadioCheckListener(this, 3));
        // The Green Button link opens the download for the utility shown (BackClickListener kind 7).
        findCachedView(R.id.tvGreenButton).setOnClickListener(new app.address.BackClickListener(this, 7));
        // The high-usage alert link opens the alert settings of the utility shown
        // (app.login.ClickDispatcher2's default case: HighUsageAlertFragment with this filter).
        findCachedView(R.id.tvHighUsageAlert).setOnClickListener(new app.login.ClickDispatcher2(this, 29));
        // The filter icon opens the usage filter (app.address.DoneClickListener case 3).
        findCachedView(R.id.iconFilter).setOnClickListener(new app.address.DoneClickListener(this, 3));
        // Checking the first shown utility's button runs the listener: filter, meters, then usage.
        utilities.check(meterTypes.contains("E") ? R.id.rbUtilityPower : meterTypes.contains("W") ? R.id.rbUtilityWater
                : meterTypes.contains("G") ? R.id.rbUtilityGas : R.id.rbUtilityPower);
    }

    /** A new filter for the utility just chosen (graphType). */
    public final void initUsageFilter() {
        // utilityType is copied from graphType only here, so it holds the utility of the last
        // filter reset.
        utilityType = graphType;
        usageFilterData = UsageViewModel.companion.create(graphType, false);
        // The previous utility's answers are dropped so renderUsageChart cannot draw them under
        // the new filter.
        usageDataSet = null;
        rawUsageRecords = new ArrayList<>();
        selectedMeter = null;
        meterList.clear();
    }

    /** The meter part of the filter (meters, chosen meter). */
    public final UsageViewModel getMeterInfo() {
        return getUsageFilterData();
    }

    /** Asks for the usage of the chosen meter over the filter's months, ending yesterday. */
    public final void loadUsageData() {
        Calendar end = Calendar.getInstance();
        // A date chosen in the filter becomes the end of the range; otherwise the range ends
        // yesterday.
        Date endDate = getUsageFilterData().getFilterSelection().date;
        if (endDate != null) {
            end.setTime(endDate);
        } else {
            end.add(Calendar.DAY_OF_MONTH, -1);
        }
        Calendar start = (Calendar) end.clone();
        // Eleven months back and then day 1 gives twelve calendar months; for example, an end on
        // the 14th of March starts on the 1st of April of the year before.
        start.add(Calendar.MONTH, -11);
        start.set(Calendar.DAY_OF_MONTH, 1);
        rangeStart = start.getTime();
        rangeEnd = end.getTime();
        String from = DateUtils.INSTANCE.formatDate(rangeStart, "MM/dd/yyyy");
        String to = DateUtils.INSTANCE.formatDate(rangeEnd, "MM/dd/yyyy");
        // Without a chosen meter, or with one that has no number, the request covers every meter
        // as "all".
        String meterNumber = selectedMeter != null && selectedMeter.meterNumber != null ? selectedMeter.meterNumber : "all";
        // The filter's unit is read once and passed in two argument positions, and each formatted
        // date is also passed twice.
        String period = getUsageFilterData().getFilterSelection().unit;
        // Progress stays up until a path such as renderUsageChart or handleTokenExpired dismisses
        // it.
        showProgress();
        // the unit chosen in the filter: "D" dollars, else the utility's unit (K, W, C, G)
        viewModel.fetchUsageGeneration(getUsageFilterData().getFilterSelection().code, period, utilityType, period, from, to, false, to, meterNumber, from);
    }

    /** Shows the chosen meter's number, or hides the label when the account has one meter or none. */
    public final void updateMeterLabel() {
        TextView tvMeter = (TextView) findCachedView(R.id.tvMeterNumber);
        if (tvMeter == null) {
            return;
        }
        // With one meter or none the label is hidden, even when a meter is selected.
        if (selectedMeter == null || meterList.size() <= 1) {
            UiUtilsKt.hide(tvMeter);
        } else {
            tvMeter.setText(getMlString(R.string.ML_MeterNumber) + " " + selectedMeter.meterNumber);
            UiUtilsKt.show(tvMeter);
        }
    }

    /** The utility buttons show only when the account has more than one utility. */
    public final void setupUtilityToggle() {
        RadioGroup utilities = (RadioGroup) findCachedView(R.id.rgUtility);
        int shown = 0;
        for (int i = 0; i < utilities.getChildCount(); i++) {
            // Only VISIBLE buttons count; for example, an account with only "E" leaves one button
            // visible, so the group is hidden.
            if (utilities.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        showIf(utilities, shown > 1);
    }

    /** True when no meter of the list is an AMI meter. */
    public final boolean allMetersUnchecked() {
        // An empty meter list also returns true.
        for (MeterDetails meter : meterList) {
            if (meter.amiMeter) {
                return false;
            }
        }
        return true;
    }

    /** The high-usage alert link shows only where the filter allows alerts. */
    public final void updateAlertVisibility() {
        View alert = findCachedView(R.id.tvHighUsageAlert);
        if (alert != null) {
            // The filter is read only once it exists, so this also works before initUsageFilter
            // has run.
            showIf(alert, usageFilterData != null && getUsageFilterData().highUsageAlertEnabled);
        }
    }

    /** Period code of the readings APIs for a filter unit: H hourly, D daily, else monthly. */
    public final String toDateFormatCode(String unit) {
        // "MI" is treated like "H": "H" or "MI" give Hourly, "D" gives Daily, and "M", null or any
        // other unit gives Monthly.
        if ("H".equals(unit) || "MI".equals(unit)) {
            return "Hourly";
        }
        if ("D".equals(unit)) {
            return "Daily";
        }
        return "Monthly";
    }

    /** Keeps the date range of the records shown (first and last bar). */
    public final void updateDateRange(ArrayList<UsageData> records) {
        // An empty answer keeps the previous range instead of calling get(0) on an empty list.
        if (records.isEmpty()) {
            return;
        }
        monthStartDate = records.get(0).label;
        // The range is the first and the last record's label, so the records are taken to be in
        // bar order.
        monthEndDate = records.get(records.size() - 1).label;
    }

    /** Weather over the range shown; the answer goes to UsageListObserver kind 2. */
    public final void requestWeatherData() {
        // Closes the dialog and redraws with whatever usageDataSet holds; no request is posted
        // here.
        dismissDialog();
        renderUsageChart();
    }

    /** Net usage comes with the usage answer here; the chart is drawn from it. */
    public final void requestNetUsage() {
        dismissDialog();
        renderUsageChart();
    }

    /** Rates are not asked for by the overview; the chart is drawn as it is. */
    public final void requestUsageRates() {
        renderUsageChart();
    }

    /** Readings of the meter become the records the chart groups. */
    public final void buildGroupedUsage(ArrayList<UsageData> records) {
        // The list is kept by reference; renderUsageChart draws from usageDataSet, not from this
        // list.
        rawUsageRecords = records;
    }

    /** Each rate's period becomes a label of the rate chart. */
    public final void applyRateToItems(ArrayList<RateInfo> rates) {
        // Clearing first means a second rates answer replaces the earlier one rather than adding
        // to it.
        periodFilters.clear();
        periodFilters.addAll(rates);
    }

    /** The projected figure is shown under the chart. */
    public final void applyUsageSummary(ProjectedUsage projectedUsage) {
        TextView tvProjected = (TextView) findCachedView(R.id.tvProjectedUsage);
        if (tvProjected != null) {
            tvProjected.setText(UiUtilsKt.formatDecimal(projectedUsage.projectedConsumption, 2));
            UiUtilsKt.show(tvProjected);
        }
    }

    /** No network (status 105): the no-data text says so, and a tap on it runs retry. */
    public final void handleTokenExpired(Runnable retry) {
        dismissProgress();
        TextView tvNoData = (TextView) findCachedView(R.id.tvNoUsageData);
        // The click listener stays on the no-data text afterwards, so any later tap on it runs
        // retry again.
        tvNoData.setText(getMlString(R.string.ML_No_chart_data));
        tvNoData.setOnClickListener(view -> retry.run());
        UiUtilsKt.show(tvNoData);
    }

    /** "Try again" of the no-data message: asks for the usage once more. */
    public final void onNoDataActionClick() {
        loadUsageData();
    }

    /**
     * Draws usageDataSet's records as one bar per period, coloured low/mid/high against the
     * average, with the average and highest figures above the chart; with no records, the no-data
     * text shows instead.
     */
    public final void renderUsageChart() {
        // Progress is dismissed first, so it ends on both the data path and the no-data path.
        dismissProgress();
        CombinedChart chart = (CombinedChart) findCachedView(R.id.usageChart);
        TextView tvNoData = (TextView) findCachedView(R.id.tvNoUsageData);
        // The formatter below captures this local reference, so its labels come from the records
        // drawn even if usageDataSet is replaced later.
        UsageSummaryData summary = usageDataSet;
        // with no records, the previous period's average and highest go with its chart
        boolean none = summary == null || summary.usageRecords == null || summary.usageRecords.isEmpty();
        // The average and highest labels are hidden whenever there are no records and shown again
        // only with data.
        showIf(findCachedView(R.id.tvAverageUsage), !none);
        showIf(findCachedView(R.id.tvHighestUsage), !none);
        if (none) {
            UiUtilsKt.hide(chart);
            UiUtilsKt.show(tvNoData);
            return;
        }
        UiUtilsKt.hide(tvNoData);
        UiUtilsKt.show(chart);
        // With code "D" the figures get the currency format as a prefix and an empty unit;
        // otherwise there is no prefix, and the unit is HCF for water, CCF for gas and kWh for
        // power, solar or any other utilityType.
        boolean dollars = "D".equals(getUsageFilterData().getFilterSelection().code);
        String currency = dollars ? app.util.CommonUtils.HELPER.getCurrencyFormat() : "";
        String unit = dollars ? "" : utilityType == 2 ? "HCF" : utilityType == 3 ? "CCF" : "kWh";
        ((TextView) findCachedView(R.id.tvAverageUsage)).setText(getMlString(R.string.ML_Usage_Lbl_Average) + ": " + currency
                + UiUtilsKt.formatDecimal(summary.average, summary.upToDecimalPlaces) + " " + unit);
        ((TextView) findCachedView(R.id.tvHighestUsage)).setText(getMlString(R.string.ML_Usage_Lbl_Highest) + ": " + currency
                + UiUtilsKt.formatDecimal(summary.highest, summary.upToDecimalPlaces) + " " + unit);

        ArrayList<ChartValue> items = new ArrayList<>();
        for (UsageData record : summary.usageRecords) {
            // Every bar is tagged "Consumed" and carries the record's title and subtitle.
            items.add(new UsageChartItem(record, "Consumed", record.title, record.subtitle));
        }
        BarData barData = new BarData();
        BarChartData barChartData = new BarChartData(new ChartBuilder(items, null), chartDataAdapter);
        barChartData.drawValues = false;
        barChartData.buildChartData(barData);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);

        ChartConfigurator configurator = new ChartConfigurator(chart, null);
        configurator.setGridFlags(false, true, false);
        configurator.setXAxisFlags(true, true, false);
        configurator.setData(combinedData);
        // Each bar is labelled with its period (the record's month).
        configurator.setXAxisValueFormatter(new ChartValueFormatter() {
            @Override
            public String formatXLabel(int index, XAxis axis) {
                // Labels are taken from the captured records by position, one per bar built in the
                // loop above.
                return summary.usageRecords.get(index).title;
            }
        }, false);
        // In dollars mode the marker is given the currency format, otherwise the unit, together
        // with the whole summary.
        configurator.marker = new ChartMarkerView(requireContext(), R.layout.usage_marker_view, chart,
                new UsageMarkerView(false, false, dollars ? currency : unit, summary));
        configurator.apply();
        chart.invalidate();
    }

    private static void showIf(View view, boolean shown) {
        // Null views are skipped, so a call for a view absent from the layout does nothing.
        if (view == null) {
            return;
        }
        if (shown) {
            UiUtilsKt.show(view);
        } else {
            UiUtilsKt.hide(view);
        }
    }
}
