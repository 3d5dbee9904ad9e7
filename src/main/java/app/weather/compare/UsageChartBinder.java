/*
 * Fills a usage-history cell once an image list arrives: onResult binds the module's views from
 * rootView, sets its listeners, and builds a scrolling bar chart from 36 randomly generated sample
 * values plus a six-entry colour legend. The bars are grouped into series by the label
 * chartAccessor gives each value, with series kept in first-seen label order; the received list
 * feeds the value formatter, the x-axis formatter and the bar icons. The same module fields are
 * written on every call, and the legend is cleared first so a repeat call rebuilds rather than
 * appends.
 */
package app.weather.compare;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.billing.quicklinks.ActionClickListener;
import callbacks.ImageLoadCallback;
import app.chart.BarChartDataBuilder;
import usage.BarComparator;
import usage.BitmapHolder;
import usage.ChartBuilder;
import usage.ChartValue;
import usage.ScalarChartItem;
import usage.SeriesCollection;
import app.util.ChartConfigurator;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.ugi.R;

import graphics.ColorDrawableBuilder;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.filepicker.ClickDispatcher2;

public final class UsageChartBinder implements ImageLoadCallback {
    /**
     * Module that receives rootView through bindViews and supplies every view and the
     * chartAccessor used below.
     */
    public final UsageHistoryAdapter2.UsageModule owner;
    public final View rootView;

    public UsageChartBinder(UsageHistoryAdapter2.UsageModule module, View view) {
        this.owner = module;
        this.rootView = view;
    }

    @Override
    public void onResult(List<? extends BitmapHolder> weatherData) {

        Intrinsics.checkNotNullParameter(weatherData, "weatherData");
        // Runs before any module field is read, since every step below works through those fields.
        this.owner.bindViews(this.rootView);
        UsageHistoryAdapter2.UsageModule module2 = this.owner;

        View timeIntervalLayout = module2.timeIntervalLayout;
        if (timeIntervalLayout != null) {
            timeIntervalLayout.setOnClickListener(ClickDispatcher2.Companion.getOPTION_8());
        }
        View controlsButton = module2.controlsButton;
        if (controlsButton != null) {
            controlsButton.setOnClickListener(ActionClickListener.DEMAND_MENU_ACTION);
        }
        SegmentedGroup segmentGroup = module2.segmentGroup;
        if (segmentGroup != null) {
            segmentGroup.setOnCheckedChangeListener(NoOpRadioCheckListener.INSTANCE);
        }
        LinearLayout legendLayout = module2.legendLayout;
        if (legendLayout != null) {
            // Emptied first so the six legend rows added at the end replace, rather than add to,
            // those from an earlier call.
            legendLayout.removeAllViews();
        }
        CombinedChart compareChart = module2.compareChart;
        if (compareChart != null) {
            compareChart.setExtraOffsets(0.0f, 0.0f, 0.0f, 100.0f);
        }
        ProgressBar progressBar = module2.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        BarComparator chartAccessor = module2.chartAccessor;

        // Sample bars: 36 values, three per month, the first half tiered and the second half time-of-use coloured
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 36; i++) {
            // Random height in [0, 80): Math.random() lies in [0, 1) and is scaled by 80.
            double random = Math.random() * ((double) 80);
            // i / 3 runs 0 to 11 across the 36 items, so each short month name of the default
            // locale is used three times in a row, e.g. i = 7 gives index 2, the third month; the
            // % 12 never changes the index.
            int i2 = (i / 3) % 12;
            String month = new DateFormatSymbols().getShortMonths()[i2];
            ScalarChartItem scalarChartItem = new ScalarChartItem(random, "", month);
            arrayList.add(scalarChartItem);
            // Items 0 to 17 take colours by i % 3 as 0 tier_3, 1 tier_2, 2 huc; items 18 to 35
            // take 0 super_off_peak, 1 off_peak, 2 on_peak. The resolved colour int, not the
            // resource id, is stored in index.
            if (i < 18) {
                int i3 = i % 3;
                if (i3 != 0) {
                    int i4 = R.color.tier_2_color;
                    if (i3 != 1) {
                        if (i3 == 2) {
                            i4 = R.color.huc_color;
                        }
                    }
                    scalarChartItem.index = ContextCompat.getColor(GlobalAccess.getAppContext(), i4);
                } else {
                    scalarChartItem.index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.tier_3_color);
                }
            } else {
                int i5 = i % 3;
                if (i5 != 0) {
                    int i6 = R.color.off_peak;
                    if (i5 != 1) {
                        if (i5 == 2) {
                            i6 = R.color.on_peak;
                        }
                    }
                    scalarChartItem.index = ContextCompat.getColor(GlobalAccess.getAppContext(), i6);
                } else {
                    scalarChartItem.index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.super_off_peak);
                }
            }
        }

        // Groups values by the label chartAccessor returns: the map holds one ChartBuilder per
        // label and the list keeps labels in first-seen order, which the HashMap does not.
        HashMap hashMap = new HashMap(arrayList.size());
        ArrayList<String> arrayList3 = new ArrayList<>(arrayList.size());
        SeriesCollection seriesCollection = new SeriesCollection(new ArrayList<>(arrayList.size()), null);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ChartValue chartValue = (ChartValue) it.next();
            String label = chartAccessor.getLabel(chartValue);
            ChartBuilder chartBuilder = (ChartBuilder) hashMap.get(label);
            if (chartBuilder == null) {
                chartBuilder = new ChartBuilder(new ArrayList<>(), null);
            }

            if (!arrayList3.contains(label)) {
                arrayList3.add(label);
            }
            chartBuilder.addBar(chartValue);
            hashMap.put(label, chartBuilder);
        }

        // Series are added in that order, e.g. labels a, b, a give series a with two bars then
        // series b with one; checkNotNull holds because every listed label was put in the map.
        for (String key : arrayList3) {
            Object obj2 = hashMap.get(key);
            Intrinsics.checkNotNull(obj2);
            seriesCollection.addSeries((ChartBuilder) obj2);
        }
        com.github.mikephil.charting.data.BarData barDataGroup = new com.github.mikephil.charting.data.BarData();
        BarChartDataBuilder barChartDataBuilder = new BarChartDataBuilder(seriesCollection, module2.chartAccessor);
        // The received list and the series go to the value formatter here and to the x-axis
        // formatter below; setValues also passes the list to the builder, with icons enabled.
        barChartDataBuilder.setValueFormatter(new UsageHistoryAdapter2.UsageModule.ChartFormatter(weatherData, seriesCollection));
        barChartDataBuilder.drawValues = true;
        barChartDataBuilder.setAxisDependency(YAxis.AxisDependency.RIGHT);
        barChartDataBuilder.setValues(weatherData);
        barChartDataBuilder.drawIcons = true;
        barChartDataBuilder.setBarWidth(0.8f);
        barChartDataBuilder.buildBarData(barDataGroup);

        com.github.mikephil.charting.data.CombinedData combinedData = new com.github.mikephil.charting.data.CombinedData();
        combinedData.setData(barDataGroup);
        combinedData.notifyDataChanged();

        CombinedChart compareChart2 = module2.compareChart;
        // Settings are gathered on the configurator and pushed to the chart by apply; the visible
        // range is then fixed on the chart directly.
        ChartConfigurator config = new ChartConfigurator(compareChart2, null, false, false, true);
        config.setXAxisFlags(true, false, true);
        config.setData(combinedData);

        config.xAxisLabelColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.md_grey_500);
        config.axisTextColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.md_grey_900);
        config.setXAxisValueFormatter(new UsageHistoryAdapter2.UsageModule.ChartFormatter(weatherData, seriesCollection), true);

        config.axisSpaceFactor = 1.3f;
        config.labelCount = 4;
        config.highlightFullBarEnabled = true;
        ChartConfigurator.animate$default(config, 1500, null, 2);

        config.apply();
        // Six bars are visible at a time; the rest scroll.
        compareChart2.setVisibleXRange(6.0f, 6.0f);
        // Legend labels and colour resource ids are paired by index, so the two arrays must keep
        // the same length and order.
        String[] valueOf = {"On-Peak ($0.27 per kWh)", "Off-Peak ($0.15 per kWh)", "Super Off-Peak ($0.02 per kWh)", "HUC ($0.27 kWh)", "Tier 2 ($0.15 kWh)", "Tier 3 ($0.12 kWh)"};
        Integer[] numArr = {Integer.valueOf(R.color.on_peak), Integer.valueOf(R.color.off_peak), Integer.valueOf(R.color.super_off_peak), Integer.valueOf(R.color.huc_color), Integer.valueOf(R.color.tier_2_color), Integer.valueOf(R.color.tier_3_color)};
        int i7 = 0;

        int i8 = 0;
        // i8 and i7 both run 0 to 5 together, so i7 % 6 equals i7 and each of the six pairs is
        // shown exactly once.
        while (i8 < 6) {
            int intValue = numArr[i7 % 6].intValue();
            String str = valueOf[i7 % 6];
            View moduleRoot = module2.rootView;
            // Throws if the module has no root view at this point.
            Intrinsics.checkNotNull(moduleRoot);
            // Inflated with no parent; the legend layout adopts each row in addView, and the row
            // is dropped when legendLayout is null.
            View inflate = LayoutInflater.from(moduleRoot.getContext()).inflate(R.layout.cell_item_usage_history_legend, null);
            ((TextView) inflate.findViewById(R.id.tvLegendText)).setText(str);
            View findViewById = inflate.findViewById(R.id.tvLegendColor);
            int legendColor = ContextCompat.getColor(GlobalAccess.getAppContext(), intValue);
            ColorDrawableBuilder drawableBuilder = new ColorDrawableBuilder().color(legendColor);
            // The colour swatch background is a drawable of the resolved colour built by
            // ColorDrawableBuilder.
            findViewById.setBackground(drawableBuilder.build());
            LinearLayout legendView = module2.legendLayout;
            if (legendView != null) {
                legendView.addView(inflate);
            }
            i8++;
            i7++;
        }
    }
}
