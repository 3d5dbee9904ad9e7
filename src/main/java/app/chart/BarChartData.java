package app.chart;

import kotlin.jvm.internal.Intrinsics;

import usage.BarComparator;
import usage.ChartBuilder;
import usage.ChartValue;

import java.util.ArrayList;

/**
 * Builds one bar data set, one bar per item, with colors and values supplied by the comparator.
 */
public final class BarChartData extends ChartDataSet {

    public final ChartBuilder barData;
    public final BarComparator chartDataProvider;

    public BarChartData(ChartBuilder barData, BarComparator scmChartDataProvider) {
        super();
        Intrinsics.checkNotNullParameter(scmChartDataProvider, "scmChartDataProvider");
        this.barData = barData;
        this.chartDataProvider = scmChartDataProvider;
    }

    public h4.a_2 buildChartData(d4.a_2 barData) {
        ArrayList<d4.c_2> entries = new ArrayList<>();
        int size = this.barData.items.size();

        for (int i = 0; i < size; ++i) {
            BarComparator provider = this.chartDataProvider;
            Object item = this.barData.items.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "scmBars.barData[i]");
            float value = provider.getBarValue((ChartValue) item);
            Object data = this.barData.items.get(i);
            // The x position is the item index, so bars are spaced one unit apart starting at 0;
            // the item itself is attached as entry data.
            entries.add(new d4.c_2((float) i, value, data));
        }

        d4.b_2 dataSet = new d4.b_2(entries, "");
        // Shared colors, when set, replace the per-item colors from the provider.
        if (!colors.isEmpty()) {
            dataSet.a = colors;
        } else {
            if (!this.barData.items.isEmpty()) {
                // Clears any default colors so the list ends with exactly one color per item.
                dataSet.a.clear();
            }

            size = this.barData.items.size();

            for (int i = 0; i < size; ++i) {
                BarComparator provider = this.chartDataProvider;
                Object item = this.barData.items.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "scmBars.barData[i]");
                int color = provider.getColor((ChartValue) item);
                if (dataSet.a == null) {
                    dataSet.a = new ArrayList<>();
                }

                dataSet.a.add(color);
            }
        }

        dataSet.d = axisDependency;
        dataSet.j = drawValues;
        e4.d_2 formatter = valueFormatter;
        if (formatter != null) {
            dataSet.u0(formatter);
        }

        dataSet.e = true;
        // Must run after the visibility flags are set, because it overrides the value text color
        // and size.
        this.applyStyle(dataSet);
        barData.a(dataSet);
        // Width and spacing are applied to the whole chart data, not to this data set.
        barData.j = barWidth;
        barData.k = barSpacing;
        return dataSet;
    }
}
