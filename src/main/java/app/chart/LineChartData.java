/*
 * Turns a ChartItems list into one cubic-curve LineDataSet and adds it to the given LineData.
 * Entries sit at x equal to the item index, with y from the BarComparator and the item kept as
 * entry data. Line and circle colors come from the colors field when it has any, otherwise from
 * getColor for each item. The filled flag and the optional drawable control the area under the
 * line; addTo makes the same call.
 */
package app.chart;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;


import kotlin.jvm.internal.Intrinsics;

import usage.BarComparator;
import usage.ChartItems;
import usage.ChartValue;

import java.util.ArrayList;

public final class LineChartData extends android.support.v4.media.CommonBase {

    public final ChartItems lineData;
    public final BarComparator chartDataProvider;
    /**
     * Chooses only the value text color: true gives black text and false transparent text; whether
     * values are drawn depends on valuesEnabled.
     */
    public boolean drawValues;
    public YAxis.AxisDependency axisDependency;
    public ArrayList<Integer> colors;
    /**
     * Passed to setDrawValues; it is not set in the constructor and so starts false, drawing no
     * value text until it is enabled.
     */
    public boolean valuesEnabled;

    public LineChartData(ChartItems lineData, BarComparator scmChartDataProvider) {
        super();
        Intrinsics.checkNotNullParameter(scmChartDataProvider, "scmChartDataProvider");
        this.lineData = lineData;
        this.chartDataProvider = scmChartDataProvider;
        this.axisDependency = YAxis.AxisDependency.LEFT;
        this.drawValues = true;
        this.colors = new ArrayList<>();
    }

    public final LineDataSet buildLineDataSet
            (LineData lineData, boolean filled, Drawable drawable) {
        Intrinsics.checkNotNullParameter(lineData, "lineData");
        ArrayList<Entry> entries = new ArrayList<>();
        int size = this.lineData.items.size();

        for (int i = 0; i < size; ++i) {
            BarComparator provider = this.chartDataProvider;
            Object item = this.lineData.items.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "scmLines.lineData[i]");
            float value = provider.getBarValue((ChartValue) item);
            item = this.lineData.items.get(i);
            // x is the list index, so four items give points at x 0 to 3.
            entries.add(new Entry(i, value, item));
        }

        LineDataSet dataSet = new LineDataSet(entries, "");

        if (!this.colors.isEmpty()) {
            dataSet.setColors(this.colors);
        } else {
            if (!this.lineData.items.isEmpty()) {
                // Empties the data set's initial color list so the per-item colors replace it;
                // with no items it is left as created.
                dataSet.getColors().clear();
            }

            size = this.lineData.items.size();

            for (int i = 0; i < size; ++i) {
                BarComparator provider = this.chartDataProvider;
                Object item = this.lineData.items.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "scmLines.lineData[i]");
                int color = provider.getColor((ChartValue) item);
                if (dataSet.getColors() == null) {
                    dataSet.setColors(new ArrayList<>());
                }

                dataSet.getColors().add(color);
            }
        }

        // Circles reuse the line's color list, so the circle at point i gets the color of item i.
        dataSet.setCircleColors(dataSet.getColors());
        dataSet.setDrawCircleHole(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCircleRadius(5.0F);
        dataSet.setDrawFilled(filled);
        dataSet.setDrawCircles(true);
        // A null drawable leaves the fill drawable setting as it was.
        if (drawable != null) {
            dataSet.setFillDrawable(drawable);
        }

        dataSet.setAxisDependency(axisDependency);
        dataSet.setDrawValues(valuesEnabled);
        // Line points cannot be highlighted, so touching them shows no marker.
        dataSet.setHighlightEnabled(false);
        if (drawValues) {
            // Opaque black; the 0 below makes the value text fully transparent.
            dataSet.setValueTextColor(-16777216);
        } else {
            dataSet.setValueTextColor(0);
        }

        lineData.addDataSet(dataSet);
        return dataSet;
    }

    /** buildLineDataSet under the name the chart callers use: adds this line data set to lineData. */
    public final LineDataSet addTo(LineData lineData, boolean filled, Drawable drawable) { return buildLineDataSet(lineData, filled, drawable); }
}
