/*
 * Draws one demand-response campaign's actual usage per event day as a bar chart, with the
 * campaign's totals above it. On view creation it registers three LiveData observers and asks for
 * the opted-in campaigns. The campaign answer picks the first campaign and asks for its summary,
 * and the summary answer stores it and redraws. The fields campaigns, campaign and summary carry
 * the state between those steps. renderUsageChart is the single drawing path, and it is also
 * reached on a client event or when there is no campaign.
 */
package app.usage2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

import app.chart.BarChartData;
import app.util.ChartConfigurator;
import app.util.UiUtilsKt;
import usage.ChartBuilder;
import usage.ChartValue;
import usage.FilterItem;
import usage.LegendEntry;
import usage.UsageEntry;
import usage.DemandResponseSummary;

/**
 * USAGE_DEMAND_RESPONSE (the usage tab's demand-response page): the account's actual usage during
 * the events of a demand-response campaign it opted in to, one bar per event day, with the
 * campaign's expected and actual totals and its saving.
 */
public final class DemandResponseUsageFragment extends BaseUsageChartFragment {
    /** The y-axis unit of the demand-response chart (UnitValueFormatter): demand response is electric, in kWh. */
    public final String getUnitLabel() {
        return resources.ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_DASHBOARD_Anchor_KWH);
    }

    /** Index of the campaign shown first. */
    public static final int START_INDEX = 0;

    public app.usage3.UsageViewModel viewModel;
    public ArrayList<FilterItem> campaigns = new ArrayList<>();
    public FilterItem campaign;
    public DemandResponseSummary summary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_demand_response_usage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment, so its LiveData outlive configuration changes
        // of this page but are not shared with other fragments.
        viewModel = new ViewModelProvider(this).get(app.usage3.UsageViewModel.class);
        // Observers are registered before fetchOptInCampaign below so its answer reaches them;
        // they are bound to the view lifecycle and stop when the view is destroyed.
        viewModel.optInCampaign.observe(getViewLifecycleOwner(), items -> {
            campaigns = items;
            // An empty campaign list leaves campaign null, which fetchActualVsExpectedUsage turns
            // into the no-data state instead of a request.
            campaign = items.size() > START_INDEX ? items.get(START_INDEX) : null;
            fetchActualVsExpectedUsage();
        });
        viewModel.demandResponse.observe(getViewLifecycleOwner(), result -> {
            summary = result;
            renderUsageChart();
        });
        // Any client event, such as a failed request, only redraws with the current summary, which
        // also dismisses the progress started by a fetch.
        viewModel.client.observe(getViewLifecycleOwner(), response -> renderUsageChart());
        showProgress();
        viewModel.fetchOptInCampaign();
    }

    /** The chosen campaign's usage; without a campaign the page says there is no data. */
    public final void fetchActualVsExpectedUsage() {
        if (campaign == null) {
            // Clearing summary keeps a previous campaign's figures from being drawn when no
            // campaign is left.
            summary = null;
            renderUsageChart();
            return;
        }
        ((TextView) getView().findViewById(R.id.tvCampaign)).setText(campaign.label);
        // Progress stays up until the demand-response or client observer reaches renderUsageChart,
        // whose first step dismisses it.
        showProgress();
        viewModel.fetchDemandResponse(campaign.key);
    }

    /** One bar per event day of the actual usage, with the totals above; no data: the no-data text. */
    public final void renderUsageChart() {
        // Progress is dismissed before the view check so it ends even when the view is already
        // gone.
        dismissProgress();
        View root = getView();
        if (root == null) {
            return;
        }
        CombinedChart chart = root.findViewById(R.id.drUsageChart);
        TextView tvNoData = root.findViewById(R.id.tvNoDrData);
        TextView tvTotals = root.findViewById(R.id.tvDrTotals);
        // A summary whose actualUsages list is empty counts as no data, even when its totals are
        // set.
        if (summary == null || summary.actualUsages.isEmpty()) {
            UiUtilsKt.hide(chart);
            UiUtilsKt.hide(tvTotals);
            UiUtilsKt.show(tvNoData);
            return;
        }
        UiUtilsKt.hide(tvNoData);
        UiUtilsKt.show(chart);
        UiUtilsKt.show(tvTotals);
        tvTotals.setText(getMlString(R.string.ML_DR_Lbl_Expected) + ": " + UiUtilsKt.formatDecimal(summary.totalExpected, 2)
                + "  " + getMlString(R.string.ML_DR_Lbl_Actual) + ": " + UiUtilsKt.formatDecimal(summary.totalActualUsage, 2)
                + "  " + getMlString(R.string.ML_DREvent_Lbl_Savings) + ": " + UiUtilsKt.formatDecimal(summary.totalSaving, 2));
        ArrayList<ChartValue> items = new ArrayList<>();
        for (UsageEntry entry : summary.actualUsages) {
            // Each event day's total is passed as both value arguments of LegendEntry, with the
            // day's date as the label.
            items.add(new LegendEntry(entry, entry.usageDate, entry.totalUsages, entry.totalUsages));
        }
        BarData barData = new BarData();
        // ChartBuilder gets no second series, so the chart holds a single bar set built from the
        // items above.
        BarChartData barChartData = new BarChartData(new ChartBuilder(items, null), chartDataAdapter);
        barChartData.drawValues = false;
        barChartData.buildChartData(barData);
        CombinedData data = new CombinedData();
        data.setData(barData);
        ChartConfigurator configurator = new ChartConfigurator(chart, null);
        configurator.setGridFlags(false, true, false);
        configurator.setXAxisFlags(true, true, false);
        configurator.setData(data);
        configurator.apply();
        chart.invalidate();
    }
}
