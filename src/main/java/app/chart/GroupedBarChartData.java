/*
 * Builds a grouped bar chart from a SeriesCollection. Each series becomes its own BarDataSet added
 * to the given BarData, with one entry per item at x equal to the item index, and with its height
 * and color from the BarComparator and an optional icon from the inherited values list. Entries
 * that share an index across series are then linked to one ChartEntryGroup holding every series'
 * value there, which ChartMarkerView passes to fillMarker when a bar is selected. Finally the
 * width and spacing are divided by the series count, and BarData.groupBars lays the sets side by
 * side.
 */
package app.chart;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelnelio.scm.application.GlobalAccess;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import kotlin.jvm.internal.Intrinsics;

import usage.BarComparator;
import usage.BitmapHolder;
import usage.ChartBuilder;
import usage.ChartValue;
import usage.SeriesCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GroupedBarChartData extends ChartDataSet {

    public final SeriesCollection groupedBarData;

    /**
     * Gap between groups in x-axis units, passed unchanged to groupBars.
     */
    public float groupSpace;

    /**
     * Total bar width per group before division by the series count; both setters keep it equal to
     * barWidth.
     */
    public float barWidth2;

    public final BarComparator chartDataProvider;

    /**
     * Space between the bars inside a group, also divided by the series count before it is used.
     */
    public float barSpace;

    public GroupedBarChartData
            (SeriesCollection groupedBarData, BarComparator scmChartDataProvider) {
        super();
        Intrinsics.checkNotNullParameter(scmChartDataProvider, "scmChartDataProvider");
        this.groupedBarData = groupedBarData;
        this.chartDataProvider = scmChartDataProvider;
        // With these defaults, the library's group width (barWidth + barSpace) * n + groupSpace is
        // 0.7 + 0.3 = 1.0 for any series count n, so each group spans one x unit.
        this.groupSpace = 0.3F;
        this.barSpace = 0.1F;
        this.barWidth2 = 0.6F;
    }

    @Override
    public ChartDataSet setBarWidth(float barWidth) {
        // Overridden so that the grouped width used in buildChartData follows this setter too.
        this.barWidth2 = barWidth;
        this.barWidth = barWidth;
        return this;
    }

    /**
     * Adds one data set per series to barData and returns null rather than a single set.
     */
    public IBarDataSet buildChartData(BarData barData) {
        float barCount = (float) this.groupedBarData.series.size();

        // Divides copies of the stored fields, so further calls start from the same values. With
        // no series the values are used undivided.
        float groupBarSpace = barCount > 0 ? this.barSpace / barCount : this.barSpace;
        float groupBarWidth = barCount > 0 ? this.barWidth2 / barCount : this.barWidth2;

        int seriesCount = this.groupedBarData.series.size();

        for (int i = 0; i < seriesCount; ++i) {
            ArrayList<Integer> barColors = new ArrayList<>();
            Object series = this.groupedBarData.series.get(i);
            Intrinsics.checkNotNullExpressionValue(series, "groupBars.barData[i]");
            ChartBuilder bars = (ChartBuilder) series;
            ArrayList<BarEntry> entries = new ArrayList<>();

            int itemCount = bars.items.size();

            for (int j = 0; j < itemCount; ++j) {
                BarComparator chartDataProvider = this.chartDataProvider;
                Object chartValue = bars.items.get(j);
                Intrinsics.checkNotNullExpressionValue(chartValue, "scmBars.barData[j]");
                barColors.add(chartDataProvider.getColor((ChartValue) chartValue));

                // An icon appears only when the series has showValues set and values has a bitmap
                // at index j mod its size.
                Drawable drawable = null;
                Bitmap bitmap = this.getIconBitmap(bars, j);
                if (bitmap != null) {
                    Resources resources = GlobalAccess.getAppContext().getResources();
                    Bitmap bitmap2 = this.getIconBitmap(bars, j);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap2);
                    drawable = bitmapDrawable;
                }

                float x = (float) j;
                chartDataProvider = this.chartDataProvider;
                chartValue = bars.items.get(j);
                Intrinsics.checkNotNullExpressionValue(chartValue, "scmBars.barData[j]");
                float value = chartDataProvider.getBarValue((ChartValue) chartValue);
                chartValue = bars.items.get(j);
                // Stores the raw item for now; the index's ChartEntryGroup replaces it below.
                entries.add(new BarEntry(x, value, drawable, chartValue));

            }

            BarDataSet barDataSet = new BarDataSet(entries, "");

            // Per series, showValues controls icons and showLegend, together with drawValues,
            // controls value text.
            barDataSet.setDrawIcons(bars.showValues);
            if (!colors.isEmpty()) {
                barDataSet.setColors(colors);
            } else {
                barDataSet.setColors(barColors);
            }

            barDataSet.setAxisDependency(axisDependency);
            barDataSet.setDrawValues(drawValues && bars.showLegend);
            ValueFormatter formatter = valueFormatter;
            if (formatter != null) {
                barDataSet.setValueFormatter(formatter);
            }

            barDataSet.setHighlightEnabled(true);
            this.applyStyle(barDataSet);
            barDataSet.setValueTextColor(valueColor);
            barData.addDataSet(barDataSet);
        }

        List<IBarDataSet> dataSets = barData.getDataSets();
        Intrinsics.checkNotNullExpressionValue(dataSets, "barData.dataSets");
        // Keyed by x index, so series of different lengths share groups where they overlap; series
        // of 3 and 2 items give groups 0 and 1 with two values and group 2 with one.
        Map<Integer, ChartEntryGroup> groups = new HashMap<>();

        for (IBarDataSet dataSet : dataSets) {
            int entryCount = dataSet.getEntryCount();

            for (int index = 0; index < entryCount; ++index) {
                ChartEntryGroup group = groups.get(index);
                if (group == null) {
                    group = new ChartEntryGroup();
                }

                Object data = dataSet.getEntryForIndex(index).getData();
                // Data that is not a ChartValue is skipped rather than added as null.
                ChartValue value = data instanceof ChartValue ? (ChartValue) data : null;


                if (group.valueList == null) {
                    group.valueList = new ArrayList<>();
                }

                if (value != null) {
                    ArrayList<ChartValue> valueList = group.valueList;


                    if (valueList != null) {
                        valueList.add(value);
                    }
                }


                // Holders repeat over the indices, so 2 holders for 5 indices give 0, 1, 0, 1, 0;
                // with no holders it is null. Each series reaching this index writes the same
                // holder again.
                BitmapHolder holder = (BitmapHolder)
                        (values.isEmpty()
                                ? null
                                : values.get(index % values.size()));

                group.dataSet = holder;

                groups.put(index, group);
            }
        }

        Iterator<IBarDataSet> dataSetIterator = dataSets.iterator();

        while (dataSetIterator.hasNext()) {
            IBarDataSet dataSet = dataSetIterator.next();
            int entryCount = dataSet.getEntryCount();

            for (int i = 0; i < entryCount; ++i) {
                // Runs only after every group is complete, so all series' entries at one index
                // point to the same filled group.
                dataSet.getEntryForIndex(i).setData(groups.get(i));
            }
        }


        barData.setBarWidth(groupBarWidth);
        // Must follow the bar width assignment; groups start at x = -0.5 and use the already
        // divided bar space.
        barData.groupBars(-0.5F, groupSpace, groupBarSpace);
        Iterator<IBarDataSet> iterator = barData.getDataSets().iterator();

        while (iterator.hasNext()) {
            IBarDataSet dataSet = iterator.next();
            dataSet.setHighlightEnabled(true);
        }

        return null;
    }

    /**
     * Sets spacing and width together; barWidth and barSpace are per group and are divided by the
     * series count at build time.
     */
    public final ChartDataSet setGroupSpacing(
            float groupSpace, float barSpace, float barWidth) {
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
        this.barWidth2 = barWidth;
        this.barWidth = barWidth;
        return (ChartDataSet) this;
    }

    public final Bitmap getIconBitmap(ChartBuilder entry, int index) {
        // A negative index, a series without showValues, an empty holder list or a null holder
        // yields no icon.
        if (index >= 0 && entry.showValues && !values.isEmpty()) {
            BitmapHolder holder = values.get(index % values.size());
            if (holder != null) {
                return holder.getBitmap();
            }
        }
        return null;
    }
}
