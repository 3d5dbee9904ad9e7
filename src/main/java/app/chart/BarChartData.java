/*
 * Turns a ChartBuilder's items into one MPAndroidChart bar data set. Each item becomes a BarEntry
 * at x equal to its list index, with its height from the BarComparator's getBarValue and the item
 * kept as entry data. Colors come from the inherited colors list when it has any, otherwise from
 * getColor for each item. The inherited axis, value, formatter and style settings are copied onto
 * the set before it is added to the given BarData; addTo makes the same call.
 */
package app.chart;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import kotlin.jvm.internal.Intrinsics;

import usage.BarComparator;
import usage.ChartBuilder;
import usage.ChartValue;

import java.util.ArrayList;

public final class BarChartData extends ChartDataSet {

    public final ChartBuilder barData;
    public final BarComparator chartDataProvider;

    public BarChartData(ChartBuilder barData, BarComparator scmChartDataProvider) {
        super();
        Intrinsics.checkNotNullParameter(scmChartDataProvider, "scmChartDataProvider");
        this.barData = barData;
        this.chartDataProvider = scmChartDataProvider;
    }

    /**
     * When no fixed colors are set, the items are read twice in list order, once for entries and
     * once for colors, so color i belongs to the same item as entry i.
     */
    public IBarDataSet buildChartData(BarData barData) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        int size = this.barData.items.size();

        for (int i = 0; i < size; ++i) {
            BarComparator provider = this.chartDataProvider;
            Object item = this.barData.items.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "scmBars.barData[i]");
            float value = provider.getBarValue((ChartValue) item);
            Object data = this.barData.items.get(i);
            // x is the list index, so three items give bars at 0, 1 and 2, and each item stays
            // reachable through the entry's getData.
            entries.add(new BarEntry((float) i, value, data));
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        if (!colors.isEmpty()) {
            dataSet.setColors(colors);
        } else {
            // Empties the data set's initial color list so the per-item colors replace it rather
            // than follow it; with no items the list is left as created.
            if (!this.barData.items.isEmpty()) {
                dataSet.getColors().clear();
            }

            size = this.barData.items.size();

            for (int i = 0; i < size; ++i) {
                BarComparator provider = this.chartDataProvider;
                Object item = this.barData.items.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "scmBars.barData[i]");
                int color = provider.getColor((ChartValue) item);
                if (dataSet.getColors() == null) {
                    dataSet.setColors(new ArrayList<>());
                }

                dataSet.getColors().add(color);
            }
        }

        dataSet.setAxisDependency(axisDependency);
        dataSet.setDrawValues(drawValues);
        ValueFormatter formatter = valueFormatter;
        if (formatter != null) {
            dataSet.setValueFormatter(formatter);
        }

        dataSet.setHighlightEnabled(true);
        this.applyStyle(dataSet);
        // The set is added to barData before barData's bar width is set below.
        barData.addDataSet(dataSet);
        // The width is applied to the whole chart data, not to this data set.
        barData.setBarWidth(barWidth);
        return dataSet;
    }

    /** buildChartData under the name the chart callers use: adds this bar data set to barData. */
    public IBarDataSet addTo(BarData barData) { return buildChartData(barData); }
}
