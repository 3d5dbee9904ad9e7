/*
 * Builds a twelve-month usage comparison bar chart for one utility. onViewCreated wires the
 * fragment's ViewModel LiveData to the package's observers, resets the compare filter and fetches
 * the account's usage history. Later steps go through requestCompareData, which derives the date
 * range from the filter and posts the request, and renderUsageChart, which picks one of the
 * summary's lists by the filter's period code. compareFilterData, graphType, compareData and the
 * two date strings are the shared state. The filter must exist and the range must be computed
 * before a request is built.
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
import java.util.HashMap;
import api.request.ApiRequest;
import app.chart.BarChartData;
import app.chart.ChartValueFormatter;
import app.model3.AccountInfo;
import app.savings.RadioCheckListener;
import app.util.ChartConfigurator;
import app.util.DateUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import usage.ChartBuilder;
import usage.ChartEntry;
import usage.ChartValue;
import usage.ComparisonData;
import usage.MonthlyUsage;
import usage.ProjectedUsage;
import usage.UsageFilters;
import usage.UsageSummary;

/**
 * The usage tab's comparison (USAGE_COMPARE in UsageFragment): the account's usage against its
 * own past, its zip code's and the utility's average, per utility (power or gas). The observers
 * of this package drive it: UsageTypeObserver (the account's utilities, the meter type, zip data,
 * projections), CompareObserver / UsageChangeObserver / MessageObserver (comparison summary, my,
 * zip and utility data, projections, failures); the compare filter is app.filter.CompareDialogFragment
 * (opened by app.messages.ClickDispatcher's default case, applied through SelectionListener).
 */
public final class UsageCompareFragment extends BaseUsageChartFragment {
    /** Read by the observers before they act; the utility the screen starts with (power). */
    public static final int DEFAULT_METER_TYPE = 1;

    /**
     * Scoped to this fragment in onViewCreated; every fetch goes through it and every answer comes
     * back through its LiveData.
     */
    public app.usage3.UsageViewModel viewModel;
    /** The comparison summary (GET_COMPARE): its lists are the chart's bars. */
    public UsageSummary compareData;
    /** The meter type answer (GET_METER_TYPE). */
    public String selectedCompareType = "";
    public ProjectedUsage projectedUsage;
    public ComparisonData myComparison;
    public ComparisonData zipComparison;
    public ComparisonData utilityComparison;
    /**
     * Both dates are MM/dd/yyyy strings written only by computeDateRange; an empty startDate tells
     * loadUsageData and renderUsageChart that no range exists yet.
     */
    public String startDate = "";
    public String endDate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usage_compare, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(app.usage3.UsageViewModel.class);
        // The same observer class is reused for unrelated LiveData, and the kind number picks what
        // it does; all are registered before any fetch so the first answers reach them.
        viewModel.usageHistory.observe(getViewLifecycleOwner(), new UsageTypeObserver(this, 0));
        viewModel.meterType.observe(getViewLifecycleOwner(), new UsageTypeObserver(this, 2));
        viewModel.compareData.observe(getViewLifecycleOwner(), new CompareObserver(this, 1));
        viewModel.compareElectric.observe(getViewLifecycleOwner(), new UsageChangeObserver(this, 2));
        viewModel.compareWater.observe(getViewLifecycleOwner(), new MessageObserver(this, 2));
        viewModel.compareGas.observe(getViewLifecycleOwner(), new CompareObserver(this, 2));
        viewModel.compareZipElectricNeighbour.observe(getViewLifecycleOwner(), new UsageTypeObserver(this, 3));
        viewModel.compareZipWaterNeighbour.observe(getViewLifecycleOwner(), new UsageChangeObserver(this, 3));
        viewModel.compareZipGasNeighbour.observe(getViewLifecycleOwner(), new MessageObserver(this, 3));
        viewModel.compareUtilityElectricNeighbour.observe(getViewLifecycleOwner(), new UsageChangeObserver(this, 0));
        viewModel.compareUtilityWaterNeighbour.observe(getViewLifecycleOwner(), new MessageObserver(this, 0));
        viewModel.compareUtilityGasNeighbour.observe(getViewLifecycleOwner(), new CompareObserver(this, 3));
        viewModel.projectedElectric.observe(getViewLifecycleOwner(), new CompareObserver(this, 0));
        viewModel.projectedWater.observe(getViewLifecycleOwner(), new UsageChangeObserver(this, 1));
        viewModel.projectedGas.observe(getViewLifecycleOwner(), new UsageTypeObserver(this, 1));
        viewModel.client.observe(getViewLifecycleOwner(), new MessageObserver(this, 1));

        ((RadioGroup) findCachedView(R.id.segmentUtility)).setOnCheckedChangeListener(new RadioCheckListener(this, 2));
        findCachedView(R.id.ivCompareFilter).setOnClickListener(new app.messages.ClickDispatcher(this, 29));
        // Runs before the history request so a filter exists by the time the range and the period
        // code are read from it.
        createFilterData();
        // The account's utilities come first (UsageTypeObserver kind 0 picks one and goes on).
        showProgress();
        AccountInfo account = SessionManager.getAccountInfo();
        // Without a signed-in account the history is still requested, with an empty utility
        // account number.
        viewModel.fetchUsageHistory(account != null ? account.getUtilityAccountNumberValue() : "");
    }

    /** The utility shown (graphType), the compare dialog's preselected utility. */
    public final int getIndex() {
        return graphType;
    }

    public final View findViewCached(int id) {
        return findCachedView(id);
    }

    /** A new compare filter for the utility just chosen: compare with myself, no date yet. */
    public final void createFilterData() {
        UsageFilters filters = new UsageFilters(SessionManager.INSTANCE);
        filters.filterSelection = new UsageFilters.FilterSelection(0);
        // Period code "2" makes chosenUsages return compareMeCurrent and updateMeterName show the
        // overview title.
        filters.filterSelection.periodName = "2";
        compareFilterData = filters;
        // Clearing compareData makes renderUsageChart show the no-data text until a summary for
        // this filter is assigned.
        compareData = null;
    }

    /** The utility buttons show only when the account has more than one utility. */
    public final void setupUtilitySegment() {
        RadioGroup utilities = (RadioGroup) findCachedView(R.id.segmentUtility);
        int shown = 0;
        // Children that are INVISIBLE or GONE are not counted; for example, with only the power
        // button visible, shown is 1 and the whole group is hidden.
        for (int i = 0; i < utilities.getChildCount(); i++) {
            if (utilities.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        if (shown > 1) {
            UiUtilsKt.show(utilities);
        } else {
            UiUtilsKt.hide(utilities);
        }
    }

    /** The title names the comparison chosen in the filter (period code 1 all, 2 me, 3 zip, 4 utility). */
    public final void updateMeterName() {
        TextView title = (TextView) findCachedView(R.id.txtCompareTitle);
        if (title == null) {
            return;
        }
        String code = getCompareFilterData().getFilterSelection().periodName;
        // Only code "3" has a title of its own; 1, 2, 4 and any other code fall back to the
        // overview title.
        int label = "3".equals(code) ? R.string.ML_Compare_Spending_Lbl_Zip_Avg : R.string.ML_Compare_Overview;
        title.setText(getMlString(label));
    }

    /** The twelve months ending on the filter's date (yesterday when none is chosen). */
    public final void computeDateRange() {
        Calendar end = Calendar.getInstance();
        Date chosen = getCompareFilterData().getFilterSelection().date;
        if (chosen != null) {
            end.setTime(chosen);
        } else {
            // Without a chosen date the range ends yesterday; for example, a call on the 15th ends
            // on the 14th.
            end.add(Calendar.DAY_OF_MONTH, -1);
        }
        Calendar start = (Calendar) end.clone();
        // Going back eleven months and then to day 1 spans twelve calendar months inclusive, so an
        // end in March starts on the 1st of April of the year before. Calendar clamps a 31st in a
        // shorter month, and the day is reset to 1 anyway.
        start.add(Calendar.MONTH, -11);
        start.set(Calendar.DAY_OF_MONTH, 1);
        // The range is kept on the fragment so loadUsageData and the period label reuse it.
        startDate = DateUtils.INSTANCE.formatDate(start.getTime(), "MM/dd/yyyy");
        endDate = DateUtils.INSTANCE.formatDate(end.getTime(), "MM/dd/yyyy");
    }

    /**
     * Asks for the comparison summary of the utility shown over the filter's twelve months
     * (GET_COMPARE, parsed by UsageResponseParser into a UsageSummary; CompareObserver kind 1 goes
     * on to the utility's comparisons, a failure draws the no-data text). The first commit names
     * no address for GET_COMPARE: the path below is the stand-in server's.
     */
    public final void requestCompareData() {
        // The range is recomputed on every call, so a retry after the filter date changed asks for
        // the new twelve months.
        computeDateRange();
        showProgress();
        AccountInfo account = SessionManager.getAccountInfo();
        HashMap<String, Object> body = new HashMap<>();
        // A missing account or number is sent as an empty string; the key is never left out of the
        // body.
        body.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        body.put("UtilityAccountNumber", account != null && account.getUtilityAccountNumberValue() != null ? account.getUtilityAccountNumberValue() : "");
        body.put("MeterType", selectedCompareType);
        // graphType 3 maps to "G" and 2 to "W"; 1, 4 or any other value maps to "E".
        body.put("UsageType", graphType == 3 ? "G" : graphType == 2 ? "W" : "E");
        body.put("StartDate", startDate);
        body.put("EndDate", endDate);
        // Nothing comes back from this call; the progress shown above stays up until the answer's
        // observer path dismisses it.
        ApiRequest.post$default(viewModel.getClient(), "https://api.utility.example/API/Usage/GetUsageCompare", "GET_COMPARE", body, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /** Retry of a failed GET_COMPARE (MessageActionClickListener case 12). */
    public final void loadComparison() {
        requestCompareData();
    }

    /** The projection of the utility shown over the range (kinds CompareObserver 0 and the like). */
    public final void loadUsageData() {
        // The range is computed only when none exists yet, so projections reuse the twelve months
        // of the last compare request.
        if (startDate.isEmpty()) {
            computeDateRange();
        }
        showProgress();
        // Same graphType mapping as the compare request: 3 is gas, 2 is water and any other value
        // is electric.
        if (graphType == 3) {
            viewModel.fetchProjectedGas(startDate, endDate);
        } else if (graphType == 2) {
            viewModel.fetchProjectedWater(startDate, endDate);
        } else {
            viewModel.fetchProjectedElectric(startDate, endDate);
        }
    }

    /**
     * These setters only store the answer; nothing is redrawn until renderUsageChart runs.
     */
    public final void applyUsageValues(ProjectedUsage usage) {
        projectedUsage = usage;
    }

    public final void applyCompareData(ComparisonData data) {
        // Stored for later use only; renderUsageChart draws from compareData, not from the
        // comparison fields.
        myComparison = data;
    }

    public final void applyZipData(ComparisonData data) {
        zipComparison = data;
    }

    public final void applyUtilityData(ComparisonData data) {
        utilityComparison = data;
    }

    /** Unit of the values: the currency for dollars ("D"), else the utility's unit. */
    public final String getUnitLabel() {
        // sourceName, not periodName, decides dollars; with "D" the axis and every entry use "$"
        // whatever the utility.
        if ("D".equals(getCompareFilterData().getFilterSelection().sourceName)) {
            return "$";
        }
        // graphType 2 gives HCF and 3 gives CCF; 1, 4 or any other value gives kWh.
        return graphType == 2 ? "HCF" : graphType == 3 ? "CCF" : "kWh";
    }

    /** The monthly values of the comparison chosen (period code 1 all, 2 me, 3 zip, 4 utility). */
    private ArrayList<MonthlyUsage> chosenUsages() {
        // Codes other than 1, 3 and 4, including the default 2, return compareMeCurrent;
        // compareData must be non-null when this is called.
        String code = getCompareFilterData().getFilterSelection().periodName;
        if ("1".equals(code)) {
            return compareData.allUsages;
        } else if ("3".equals(code)) {
            return compareData.compareMeZip;
        } else if ("4".equals(code)) {
            return compareData.compareMeUtility;
        }
        return compareData.compareMeCurrent;
    }

    /** One bar per month of the chosen comparison, or the no-data text when there is none. */
    public final void renderUsageChart() {
        dismissProgress();
        CombinedChart chart = (CombinedChart) findCachedView(R.id.usageChart);
        TextView tvNoData = (TextView) findCachedView(R.id.tvNoUsageData);
        TextView tvPeriod = (TextView) findCachedView(R.id.tvUsagePeriod);
        // compareData is checked first, so chosenUsages never runs on a null summary.
        if (compareData == null || chosenUsages().isEmpty()) {
            UiUtilsKt.hide(chart);
            UiUtilsKt.show(tvNoData);
            return;
        }
        UiUtilsKt.hide(tvNoData);
        UiUtilsKt.show(chart);
        // The period label is shown only once a range exists, and the no-data branch above returns
        // without hiding it.
        if (!startDate.isEmpty()) {
            tvPeriod.setText(startDate + " - " + endDate);
            UiUtilsKt.show(tvPeriod);
        }
        // The same list goes to MonthLabels, so the bar at index i is labelled with
        // usages.get(i).month.
        final ArrayList<MonthlyUsage> usages = chosenUsages();
        ArrayList<ChartValue> items = new ArrayList<>();
        for (MonthlyUsage usage : usages) {
            // getUnitLabel is read for every entry, so all bars carry the unit of the current
            // filter.
            items.add(new ChartEntry(usage, usage.label, usage.month, getUnitLabel()));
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
        configurator.setXAxisValueFormatter(new MonthLabels(usages), false);
        configurator.setLeftAxisValueFormatter(new CurrencyValueFormatter(this));
        configurator.apply();
        chart.invalidate();
    }

    /** Each bar is labelled with its month. */
    public static final class MonthLabels extends ChartValueFormatter {
        public final ArrayList<MonthlyUsage> usages;

        public MonthLabels(ArrayList<MonthlyUsage> usages) {
            this.usages = usages;
        }

        @Override
        public String formatXLabel(int index, XAxis axis) {
            // An index below zero or past the last bar gets an empty label instead of throwing.
            return index >= 0 && index < usages.size() ? usages.get(index).month : "";
        }
    }
}
