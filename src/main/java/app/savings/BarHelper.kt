/*
 * Turns a list of chart values into a single-series bar chart and redraws it.
 */
package app.savings

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import usage.BarComparator
import usage.ChartValue

/**
 * Fills a bar chart of the efficiency screens from chart values: one bar per value, its
 * height and colour read through the accessor (the value kept as the entry's data for the axis
 * formatters), the labels in the given colours, the left axis from axisMinimum to axisMaximum.
 */
object BarHelper {
    fun updateBarChart(
        chart: BarChart,
        values: List<ChartValue>,
        accessor: BarComparator,
        barDrawableRes: Int,
        barSpace: Float,
        xLabelColor: Int,
        yLabelColor: Int,
        axisMaximum: Float,
        axisMinimum: Float,
        drawValues: Boolean,
        animate: Boolean
    ) {
        // The x position is the list index, so the bars stand at 0, 1, 2 in list order. The
        // ChartValue travels along as the entry's data.
        val entries = values.mapIndexed { i, value -> BarEntry(i.toFloat(), accessor.getBarValue(value), value) }
        val dataSet = BarDataSet(entries, "")
        // One colour per value, in the same order as the entries, so bar i gets colour i.
        dataSet.setColors(values.map { accessor.getColor(it) })
        dataSet.setDrawValues(drawValues)
        chart.xAxis.setTextColor(xLabelColor)
        chart.axisLeft.setTextColor(yLabelColor)
        chart.axisLeft.setAxisMaximum(axisMaximum)
        chart.axisLeft.setAxisMinimum(axisMinimum)
        // The data goes in after the axes are set. When asked, animateY replays the bars rising
        // over 1000 ms, and invalidate then redraws.
        chart.setData(BarData(dataSet))
        if (animate) chart.animateY(1000)
        chart.invalidate()
    }
}
