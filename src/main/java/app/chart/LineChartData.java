package app.chart;

import android.graphics.drawable.Drawable;

import c4.j_2;

import d4.m_2;
import d4.n_2;
import d4.o_2;

import kotlin.jvm.internal.Intrinsics;

import usage.BarComparator;
import usage.ChartItems;
import usage.ChartValue;

import java.util.ArrayList;

/**
 * Builds one line data set with styling; it keeps its own flags rather than extending
 * ChartDataSet.
 */
public final class LineChartData extends android.support.v4.media.b_2 {

    public final ChartItems lineData;
    public final BarComparator chartDataProvider;
    public boolean drawValues;
    public j_2.a_2 axisDependency;
    public ArrayList<Integer> colors;
    public boolean valuesEnabled;

    public LineChartData(ChartItems lineData, BarComparator scmChartDataProvider) {
        super();
        Intrinsics.checkNotNullParameter(scmChartDataProvider, "scmChartDataProvider");
        this.lineData = lineData;
        this.chartDataProvider = scmChartDataProvider;
        this.axisDependency = j_2.a_2.LEFT;
        this.drawValues = true;
        this.colors = new ArrayList<>();
    }

    public final o_2 buildLineDataSet
            (n_2 lineData, boolean filled, Drawable drawable) {
        Intrinsics.checkNotNullParameter(lineData, "lineData");
        ArrayList<m_2> entries = new ArrayList<>();
        int size = this.lineData.items.size();

        for (int i = 0; i < size; ++i) {
            BarComparator provider = this.chartDataProvider;
            Object item = this.lineData.items.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "scmLines.lineData[i]");
            float value = provider.getBarValue((ChartValue) item);
            item = this.lineData.items.get(i);
            // Each point's x value is its item index; the item is attached as entry data.
            entries.add(new m_2(i, value, item));
        }

        o_2 dataSet = new o_2(entries, "");

        if (!this.colors.isEmpty()) {
            dataSet.a = this.colors;
        } else {
            if (!this.lineData.items.isEmpty()) {
                // Drops any default colors so the list holds exactly one color per point.
                dataSet.a.clear();
            }

            size = this.lineData.items.size();

            for (int i = 0; i < size; ++i) {
                BarComparator provider = this.chartDataProvider;
                Object item = this.lineData.items.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "scmLines.lineData[i]");
                int color = provider.getColor((ChartValue) item);
                if (dataSet.a == null) {
                    dataSet.a = new ArrayList<>();
                }

                dataSet.a.add(color);
            }
        }

        // Circle colors use the same list as the line colors, so the two share changes.
        dataSet.D = dataSet.a;
        dataSet.K = false;
        dataSet.C = 3;
        // Converted from 5 dp to pixels by the utility.
        dataSet.F = k4.h_2.d(5.0F);
        dataSet.B = filled;
        dataSet.J = true;
        if (drawable != null) {
            dataSet.y = drawable;
        }

        dataSet.d = axisDependency;
        // In this class valuesEnabled decides whether values are drawn, while drawValues only sets
        // their color.
        dataSet.j = valuesEnabled;
        dataSet.e = false;
        if (drawValues) {
            // Black when shown, fully transparent when hidden.
            dataSet.t = -16777216;
        } else {
            dataSet.t = 0;
        }

        lineData.a(dataSet);
        return dataSet;
    }
}
