/*
 * Shows a usage comparison cell: the latest period's total beside the one before it, as text, a
 * percentage change and a two-bar chart, for one utility type (1 electric, 2 water, 3 gas, 4
 * generation, as the fetch calls map them). The calls run in order. initViewModel creates the view
 * model, observeViewModel subscribes to its streams, and onViewCreated reads the type, prepares
 * the header views and filter data, and calls fetchUsageGeneration. UsageChangeObserver kind 0
 * stores the summary and requests monthly readings. Kind 1, fed by the generation stream, passes
 * readings to buildUsageChartData, which turns them into coloured bars, and then updateUsageViews
 * renders the last two bars.
 */
package app.pager;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import banners.UsageCardDelegate;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.billing2.BillingUtils;
import app.chart.BarChartData;
import clicks.ClickHandler;
import app.download.SwitchingObserver;
import app.home.observers.AccountStatusObserver;
import resources.ResourceStrings;
import app.savings.ObserverDispatcher;
import app.savings.ResultObserver;
import app.util.SessionManager;
import usage.BarComparator;
import usage.ChartBuilder;
import usage.ChartValue;
import usage.MeterReadingData;
import usage.UsageChartItem;
import usage.UsageData;
import usage.UsageSummaryData;
import app.usage3.UsageViewModel;
import app.util.ChartConfigurator;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment to construct a usage comparison cell
 */
public final class UsageFragment extends BaseFragment  {
    /**
     * Created by initViewModel; every read below throws an uninitialized-property exception if
     * that has not run first.
     */
    public UsageViewModel viewModel;
    /**
     * Filter state for the current utility type, built in onViewCreated and read only through
     * getUsageFilterData.
     */
    public usage.UsageViewModel usageFilterData;
    /**
     * Readings from the latest record-list delivery. UsageChangeObserver empties it when a summary
     * arrives and replaces it with a copy of each delivered list.
     */
    public ArrayList<MeterReadingData> usageRecords;
    /**
     * Summary from the usage stream. buildUsageChartData fills its average, highest value and bar
     * list, and updateUsageViews reads them. It is null from onViewCreated until a summary
     * arrives.
     */
    public UsageSummaryData chartData;
    /**
     * Chooses the unit, the fetch call, the label text and the colour scheme; onViewCreated sets
     * it from the arguments.
     */
    public int utilityType;

    public UsageCardDelegate.InfoShownListener callback;

    public Map<Integer, View> viewCache;
    /**
     * Static, so every instance shares it. The value 1 turns card compat padding off and any other
     * value turns it on.
     */
    public static int compatPaddingMode = 1;

    /**
     * Subscribes six observers with the fragment as lifecycle owner, so LiveData drops them when
     * the fragment is destroyed. The summary goes to UsageChangeObserver kind 0 and generation
     * readings to kind 1. The electric, water, gas and response streams use other observer
     * classes. viewModel is re-read and null-checked before each subscription, so initViewModel
     * must run first.
     */
    @Override
    public void observeViewModel() {
        final UsageViewModel usageViewModel = this.viewModel;
        if (usageViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        usageViewModel.usage.observe(this, new UsageChangeObserver(this, 0));
        UsageViewModel model = this.viewModel;
        if (model == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        model.electric.observe(this, new ResultObserver(this, 10));
        model = this.viewModel;
        if (model == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        model.water.observe(this, new SwitchingObserver(this, 3));
        model = this.viewModel;
        if (model == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        model.gas.observe(this, new ObserverDispatcher(this, 5));

        model = this.viewModel;
        if (model == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        model.generation.observe(this, new UsageChangeObserver(this, 1));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        baseViewModel.responses.observe(this, AccountStatusObserver.RESPONSE_INSTANCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.usage_up_down_usage_cell, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped and the next
        // onViewCreated finds the new ones.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = this.getArguments();
        // Bundle.getInt returns 0 for a missing key, so arguments without EXTRA_UTILITY_TYPE give
        // type 0, which matches no case below. The session default applies only when there are no
        // arguments at all.
        this.utilityType = arguments != null ? arguments.getInt("EXTRA_UTILITY_TYPE") : SessionManager.getDefaultGraphType();

        CardView cvHomeUsageCompare = (CardView) this.findCachedView(R.id.cvHomeUsageCompare);
        // Compat padding is on for any compatPaddingMode other than 1.
        cvHomeUsageCompare.setUseCompatPadding(compatPaddingMode != 1);
        SCMTextView txtViewUsage = (SCMTextView) this.findCachedView(R.id.txtViewUsage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtViewUsage, "txtViewUsage");
        SpannableString spannable = new SpannableString(txtViewUsage.getText().toString());
        BillingUtils.underlineSCMText(txtViewUsage, spannable, new UnderlineSpan(), 0, 0);
        txtViewUsage.setText(spannable);

        ((IconTextView) this.findCachedView(R.id.tvHeaderRightIcon)).setOnClickListener(new mellavex.ClickHandler(this, 28));
        ((SCMTextView) this.findCachedView(R.id.txtViewUsage)).setOnClickListener(new ClickHandler(this, 26));

        // Cleared before the new request, so the record observer's non-null check passes only
        // after this view's summary has arrived.
        this.chartData = null;
        // The chart is emptied and its no-data text blanked so nothing shows while data loads.
        // Each lookup is null-checked because the chart may be absent.
        CombinedChart chart = (CombinedChart) findCachedView(R.id.chartCompare);
        if (chart != null) {
            chart.clear();
        }
        chart = (CombinedChart) findCachedView(R.id.chartCompare);
        if (chart != null) {
            chart.setNoDataText("");
        }
        // Must run before any getUsageFilterData call below, which would otherwise throw.
        this.usageFilterData = usage.UsageViewModel.companion.create(this.utilityType, false);
        chart = (CombinedChart) findCachedView(R.id.chartCompare);
        if (chart != null) {
            chart.setNoDataText("");
        }
        // Yesterday is the fallback whenever the filter has no selected date.
        Calendar calDay = Calendar.getInstance();
        calDay.add(Calendar.DAY_OF_MONTH, -1);
        Date date = calDay.getTime();
        DateUtils dateUtils = DateUtils.INSTANCE;
        // The from, to and selected dates all resolve to the same value, the filter's selected
        // date or else yesterday. Each is formatted as MMMM dd, yyyy.
        Date fromDate = getUsageFilterData().getFilterSelection().date;
        if (fromDate == null) {
            fromDate = date;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fromDate, "usageFilterData.filterSe\u2026tion.selectedDate ?: date");
        String fromDateString = dateUtils.formatDate(fromDate, "MMMM dd, yyyy");
        Date toDate = getUsageFilterData().getFilterSelection().date;
        if (toDate == null) {
            toDate = date;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toDate, "usageFilterData.filterSe\u2026tion.selectedDate ?: date");
        String toDateString = dateUtils.formatDate(toDate, "MMMM dd, yyyy");
        Date selectedDate = getUsageFilterData().getFilterSelection().date;
        if (selectedDate != null) {
            date = selectedDate;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date, "usageFilterData.filterSe\u2026tion.selectedDate ?: date");
        String selectedDateString = dateUtils.formatDate(date, "MMMM dd, yyyy");
        // Carries the formatted date only when a date was selected; otherwise an empty string is
        // sent.
        String filterDateString = getUsageFilterData().getFilterSelection().date != null ? fromDateString : "";
        UsageViewModel usageViewModel = this.viewModel;
        if (usageViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Passes the utility type, the service agreement id in two argument positions, the three
        // date strings, the solar flag from the filter data and the filter date string.
        usageViewModel.fetchUsageGeneration("D", getUsageFilterData().getFilterSelection().serviceAgreementId, this.utilityType, getUsageFilterData().getFilterSelection().serviceAgreementId, fromDateString, toDateString, getUsageFilterData().solarEnabled, selectedDateString, "all", filterDateString);
    }

    /**
     * Throws an uninitialized-property exception when called before onViewCreated has built the
     * filter data.
     */
    public final usage.UsageViewModel getUsageFilterData() {
        usage.UsageViewModel filterData = this.usageFilterData;
        if (filterData == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("usageFilterData");
            throw null;
        }
        return filterData;
    }

    /**
     * Called when readings arrive: hides the progress bar and shows the comparison layout. Each
     * view is null-checked, so a missing one is skipped.
     */
    @Override
    public void dismissDialog() {
        SCMProgressBar pbLoader = (SCMProgressBar) findCachedView(R.id.pbLoader);
        if (pbLoader != null) {
            UiUtilsKt.hide(pbLoader);
        }
        RelativeLayout layCompareView = (RelativeLayout) findCachedView(R.id.layCompareView);
        if (layCompareView != null) {
            UiUtilsKt.show(layCompareView);
        }
    }

    @Override
    public void initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same UsageViewModel on repeated
        // calls while the fragment's store lives.
        this.viewModel = new ViewModelProvider(this).get(UsageViewModel.class);
    }

    /**
     * A cached view is returned at once, or else the root view is searched and a found view is
     * cached. Null is returned without caching when there is no view yet or the id is absent, so a
     * later call retries.
     */
    public View findCachedView(int id) {
        final Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            final View viewById = rootView.findViewById(id);
            if (viewById == null) {
                return null;
            }

            map.put(id, viewById);
            view = viewById;
        }

        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    /**
     * Sets the utility type from the session and creates the record list and the view cache, so
     * they exist before any lifecycle callback runs.
     */
    public UsageFragment() {
        super();
        this.utilityType = SessionManager.getDefaultGraphType();
        this.usageRecords = new ArrayList<>();
        this.viewCache = new LinkedHashMap<>();
    }

    // Supplies bar colors and values to the chart
    public final BarComparator valueAdapter = new BarComparator() {
        @Override
        public int getColor(ChartValue scmChartData) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scmChartData, "scmChartData");
            return ((UsageChartItem) scmChartData).getColor();
        }

        @Override
        public float getBarValue(ChartValue scmChartData) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scmChartData, "scmChartData");
            return scmChartData.getValue();
        }
    };

    /**
     * Groups readings by readingFrom and sums each group's amounts into one UsageData bar labelled
     * with that key. It then stores the average and the highest total on summary and colours each
     * bar against the average. Readings A:10, A:5 and B:20 give bars A=15 and B=20, an average of
     * 17.5 and a highest of 20. The bar list replaces summary.usageRecords.
     */
    public final void buildUsageChartData(ArrayList<MeterReadingData> records, final UsageSummaryData summary) {

        // LinkedHashMap keeps groups in the order their first reading appears. That order is the
        // bar order, and it decides which bars updateUsageViews treats as current and previous.
        Map<String, List<MeterReadingData>> groupedRecords = new LinkedHashMap<>();
        Iterator<MeterReadingData> iterator = records.iterator();
        while (iterator.hasNext()) {
            MeterReadingData record = iterator.next();
            String readingFrom = record.readingFrom;
            List<MeterReadingData> group = groupedRecords.get(readingFrom);
            if (group == null) {
                group = new ArrayList<>();
                groupedRecords.put(readingFrom, group);
            }

            group.add(record);
        }

        final ArrayList<UsageData> usageItems = new ArrayList<>();

        // Setting default values
        double totalValue = 0.0d;
        // Starts at zero, so if every total is negative the stored highest stays 0.
        double maxValue = 0.0d;

        for (String readingFrom : groupedRecords.keySet()) {
            final UsageData barEntry = new UsageData();

            final List<MeterReadingData> group = groupedRecords.get(readingFrom);
            kotlin.jvm.internal.Intrinsics.checkNotNull(group);
            int size = group.size();
            double totalNetVal = 0d;

            for (int index = 0; index < size; ++index) {
                final List<MeterReadingData> entries = groupedRecords.get(readingFrom);
                kotlin.jvm.internal.Intrinsics.checkNotNull(entries);
                // Each amount is parsed with parseDoubleOrDefault, given 0.0 as its default.
                totalNetVal = UiUtilsKt.parseDoubleOrDefault(entries.get(index).amount, 0.0D, 1) + totalNetVal;
            }
            totalValue += totalNetVal; // tally of totals used for the average

            if (maxValue < totalNetVal) { // which group has the highest consumption?
                maxValue = totalNetVal;
            }

            barEntry.expectedValue = totalNetVal;
            final List<MeterReadingData> firstEntries = groupedRecords.get(readingFrom);
            kotlin.jvm.internal.Intrinsics.checkNotNull(firstEntries);
            // The label is the group's key, and updateUsageViews later parses it as a date-time.
            barEntry.setLabel(firstEntries.get(0).readingFrom); // sets the bar label
            usageItems.add(barEntry);
        }
        // Setting the averages and high usage day
        summary.average = totalValue / groupedRecords.size();
        summary.highest = maxValue;

        UsageData usageItem;
        // Every bar first gets a default color: the solar generation color, or #31afdb when that
        // is empty.
        for (Iterator<UsageData> itemIterator = usageItems.iterator(); itemIterator.hasNext(); ) {
            usageItem = itemIterator.next();
            usageItem.setDefaultColor(summary.solarGenerationColor.length() == 0 ? "#31afdb" : summary.solarGenerationColor);
            String defaultHighColor = "#ea557b";
            String defaultLowColor = "#4adea0";
            // Water uses two bands. A bar at or below the average takes the low colour
            // (summary.lowColor, or #4adea0 when empty) and a bar above it the high colour
            // (summary.highColor, or #ea557b). With an average of 17.5, a 15 bar is low and a 20
            // bar is high.
            if (utilityType == 2) { // water
                // presentation for Water usage, presents red/green coloring
                double value = usageItem.expectedValue;
                double average = summary.average;
                if (value <= average) {
                    if (summary.lowColor.length() != 0) {
                        defaultLowColor = summary.lowColor;
                    }
                    usageItem.setDefaultColor(defaultLowColor);

                } else if (value > average) {
                    if (summary.highColor.length() != 0) {
                        defaultHighColor = summary.highColor;
                    }
                    usageItem.setDefaultColor(defaultHighColor);
                }
            }
            else {
                // presentation for the other utilities, presents yellow/green/red coloring
                double value = usageItem.expectedValue;
                double average = summary.average;
                // Other types use three bands: up to half the average is low, up to the average is
                // mid (summary.midColor, or #e9cc57), and above it is high. With an average of
                // 17.5, bars of 8, 15 and 20 get low, mid and high.
                if (value <= average / 2) {
                    if (summary.lowColor.length() != 0) {
                        defaultLowColor = summary.lowColor;
                    }
                    usageItem.setDefaultColor(defaultLowColor);
                } else if (value <= average) {
                    usageItem.setDefaultColor(summary.midColor.length() == 0 ? "#e9cc57" : summary.midColor);
                } else if (value > average) {
                    if (summary.highColor.length() != 0) {
                        defaultHighColor = summary.highColor;
                    }
                    usageItem.setDefaultColor(defaultHighColor);
                }
            }
        }
        // summary is the fragment's chartData object, so updateUsageViews reads these bars.
        summary.usageRecords = usageItems;
    }

    /**
     * Compares the last bar (current) with the one before it (previous). A missing summary, fewer
     * than two bars, or both values zero leads to the no-data state. Otherwise it fills the trend
     * label, the percentage text, both totals with their months and a two-bar chart.
     */
    public final void updateUsageViews() {
        UsageSummaryData summary = this.chartData;
        UsageData current;
        UsageData previous;
        if (summary != null) {
            final ArrayList<UsageData> items = summary.usageRecords;
            // At least two bars are required. Current is the last bar, and previous is the bar
            // just before it.
            if (items != null && items.size() >= 2) {
                current = (UsageData) kotlin.collections.CollectionsKt.lastOrNull(items);
                kotlin.jvm.internal.Intrinsics.checkNotNull(current);
                // indexOf returns the first matching position, so previous is the element just
                // before the first bar equal to current.
                previous = items.get(items.indexOf(current) - 1);
                // Only both values being zero counts as no data. One zero still shows the
                // comparison but hides the percentage.
                if (current.expectedValue == 0.0) {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(previous);
                    if (previous.expectedValue == 0.0) {
                        previous = null;
                        current = null;
                    }
                }
            } else {
                previous = null;
                current = null;
            }
        } else {
            previous = null;
            current = null;
        }

        if (current != null && previous != null) {
            SCMTextView tvNoUsageData = (SCMTextView) findCachedView(R.id.tvNoUsageData);
            if (tvNoUsageData != null) {
                UiUtilsKt.hide(tvNoUsageData);
            }

            final LinearLayout layChartContainer = (LinearLayout) findCachedView(R.id.layChartContainer);
            if (layChartContainer != null) {
                UiUtilsKt.show(layChartContainer);
            }

            String trend;

            // Exact equality gives the consistency message; otherwise the has-gone text is
            // followed by up or down depending on which value is larger.
            if (current.expectedValue == previous.expectedValue) {
                trend = this.getMlString(R.string.ML_Consistentcy);
            } else {
                trend = this.getMlString(R.string.ML_HasGone) + " " + (current.expectedValue > previous.expectedValue ? this.getMlString(R.string.ML_Up) : this.getMlString(R.string.ML_Down));
            }

            TextView tvLabel = (SCMTextView) findCachedView(R.id.tvLabel);
            if (tvLabel != null) {
                String labelText;
                // Type 0 or any unlisted type gets an empty label.
                switch (this.utilityType) {
                    case 1:
                        labelText = this.getMlString(R.string.ML_Power_Usage) + " " + trend;
                        break;
                    case 2:
                        labelText = this.getMlString(R.string.ML_ErrMsg_WaterUsage) +
                                " " + trend;
                        break;
                    case 3:
                        labelText = this.getMlString(R.string.ML_GasUsg) +
                                " " + trend;
                        break;
                    case 4:
                        labelText = this.getMlString(R.string.ML_DASHBOARD_Anchor_SolGen)  + " " + trend;
                        break;
                    default:
                        labelText = "";
                }

                tvLabel.setText(labelText);
            }

            double currentValue = current.expectedValue;
            SCMTextView txtUpDownPercentage;
            // The percentage appears only when both values are nonzero, so the division below
            // never divides by zero.
            if (currentValue != 0.0) {
                double previousValue = previous.expectedValue;
                if (previousValue != 0.0) {
                    if (currentValue == previousValue) {
                        ((SCMTextView) findCachedView(R.id.txtUpDownPercentage)).setText(this.getMlString(R.string.ML_No_change_Last));
                    } else {
                        String upCompared = ResourceStrings.getString(R.string.ML_Up_Compared);
                        String downCompared = ResourceStrings.getString(R.string.ML_Down_Compared);
                        double hundred = 100;
                        // change = 100 - current * 100 / previous, which is positive when usage
                        // fell. Previous 200 and current 150 give 25, shown with the down-compared
                        // text. Previous 100 and current 120 give -20, shown as 20 with the
                        // up-compared text.
                        double change = hundred - current.expectedValue * hundred / previous.expectedValue;
                        String percentage = UiUtilsKt.formatDecimal(String.valueOf(Math.abs(change)), 1);
                        String changeText;
                        if (change < 0d) {
                            changeText = percentage + "% " + upCompared;
                        } else {
                            changeText = percentage + "% " + downCompared;
                        }
                        ((SCMTextView) findCachedView(R.id.txtUpDownPercentage)).setText(changeText);
                    }
                } else {
                    txtUpDownPercentage = (SCMTextView) findCachedView(R.id.txtUpDownPercentage);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtUpDownPercentage, "txtUpDownPercentage");
                    UiUtilsKt.hide(txtUpDownPercentage);
                }
            } else {
                txtUpDownPercentage = (SCMTextView) findCachedView(R.id.txtUpDownPercentage);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtUpDownPercentage, "txtUpDownPercentage");
                UiUtilsKt.hide(txtUpDownPercentage);
            }

            CommonUtils.Helper helper = CommonUtils.HELPER;
            // Each total is prefixed with the currency format. Its month comes from parsing the
            // bar label with the pattern yyyy-MM-dd'T'HH:mm:ss, so readingFrom values must follow
            // that form.
            String pastUsage = helper.getCurrencyFormat() + UiUtilsKt.formatDoubleDefault(previous.expectedValue, 0, 1);
            DateUtils dateUtils = DateUtils.INSTANCE;
            String pastUsageMonth = dateUtils.formatLocalizedMonthYear(previous.label, "yyyy-MM-dd'T'HH:mm:ss");
            String currentUsage = helper.getCurrencyFormat() + UiUtilsKt.formatDoubleDefault(current.expectedValue, 0, 1);
            String currentUsageMonth = dateUtils.formatLocalizedMonthYear(current.label, "yyyy-MM-dd'T'HH:mm:ss");
            ((SCMTextView) findCachedView(R.id.txtPastUsage)).setText(pastUsage);
            ((SCMTextView) findCachedView(R.id.txtPastUsageMonth)).setText(pastUsageMonth);
            ((SCMTextView) findCachedView(R.id.txtCurrentUsage)).setText(currentUsage);
            ((SCMTextView) findCachedView(R.id.txtCurrentUsageMonth)).setText(currentUsageMonth);

            // Both bars are wrapped as UsageChartItem so valueAdapter can read their colours; for
            // type 4 both are highlighted.
            final UsageChartItem previousItem = new UsageChartItem(previous, "", "Consumed", "");
            final UsageChartItem currentItem = new UsageChartItem(current, "", "Consumed", "");
            if (this.utilityType == 4) {
                previousItem.highlighted = true;
                currentItem.highlighted = true;
            } else {
                previousItem.highlighted = false;
                previousItem.highlighted = false;
            }

            // previous is added before current, which sets the order of the two bars.
            ArrayList chartItems = new ArrayList<>(2);
            ChartBuilder chartBuilder = new ChartBuilder(chartItems, null);
            chartBuilder.add(previousItem);
            chartBuilder.add(currentItem);
            com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData();
            BarChartData barChartData = new BarChartData(chartBuilder, this.valueAdapter);
            // Bars are 0.85 wide and their value labels are turned off.
            barChartData.barWidth = 0.85F;
            barChartData.drawValues = false;
            barChartData.valuesEnabled = false;
            barChartData.buildChartData(barData);

            com.github.mikephil.charting.data.CombinedData combinedData = new com.github.mikephil.charting.data.CombinedData();
            combinedData.setData(barData);
            CombinedChart chart = (CombinedChart) findCachedView(R.id.chartCompare);
            if (chart != null) {
                // No extra offsets are added around the chart area.
                chart.setExtraOffsets(0.0F, 0.0F, 0.0F, 0.0F);
            }

            CombinedChart chartCompare = (CombinedChart) findCachedView(R.id.chartCompare);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chartCompare, "chartCompare");
            // The configurator turns off grid and x-axis drawing, attaches the combined bar data,
            // sets up a 1500 animation and applies all of it together in apply.
            ChartConfigurator configurator = new ChartConfigurator(chartCompare, null);
            configurator.setGridFlags(false, false, false);
            configurator.setXAxisFlags(false, false, false);
            configurator.setData(combinedData);
            configurator.axisSpaceFactor = 1.0F;
            configurator.visibleYMaximum = 2.0F;
            configurator.visibleYMinimum = 2.0F;
            ChartConfigurator.animate$default(configurator, 1500, null, 2);
            configurator.apply();
        } else {
            // No-data state: show the message, hide the chart container, show the label without a
            // trend and make the percentage invisible.
            SCMTextView tvNoUsageData = (SCMTextView) findCachedView(R.id.tvNoUsageData);
            if (tvNoUsageData != null) {
                UiUtilsKt.show(tvNoUsageData);
            }

            final LinearLayout layChartContainer = (LinearLayout) findCachedView(R.id.layChartContainer);
            if (layChartContainer != null) {
                UiUtilsKt.hide(layChartContainer);
            }

            final TextView tvLabel = (SCMTextView) findCachedView(R.id.tvLabel);
            if (tvLabel != null) {
                final String labelText;
                switch (this.utilityType) {
                    case 1:
                        labelText = this.getMlString(R.string.ML_Power_Usage);
                        break;
                    case 2:
                        labelText = this.getMlString(R.string.ML_ErrMsg_WaterUsage);
                        break;
                    case 3:
                        labelText = this.getMlString(R.string.ML_GasUsg);
                        break;
                    case 4:
                        labelText = this.getMlString(R.string.ML_DASHBOARD_Anchor_SolGen);
                        break;
                    default:
                        labelText = "";
                }

                tvLabel.setText(labelText);
            }

            SCMTextView txtUpDownPercentage = (SCMTextView) findCachedView(R.id.txtUpDownPercentage);
            if (txtUpDownPercentage != null) {
                UiUtilsKt.makeInvisible(txtUpDownPercentage);
            }
        }
    }
}
