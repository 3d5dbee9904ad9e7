/*
 * Builds one stacked MPAndroidChart BarDataSet from a SeriesCollection, then regroups values
 * across every data set held by the target BarData. Each series becomes one BarEntry whose x is
 * the series index. The BarComparator supplies the entry's stacked values and colors, and
 * getBarBitmap supplies an optional icon. After the new set is styled and added, a first pass
 * merges the ChartValue lists found at each entry index into one ChartEntryGroup. A second pass
 * stores that shared group as the data of every entry at that index.
 */
package app.chart

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.pelnelio.scm.application.GlobalAccess
import usage.BarComparator
import usage.ChartBuilder
import usage.ChartValue
import usage.SeriesCollection
import java.util.ArrayList
import java.util.HashMap

/**
 * Utility class to create a [BarDataSet] from a [SeriesCollection].
 */
class BarChartDataBuilder(
    val groupBars: SeriesCollection,
    val scmChartDataProvider: BarComparator
) : ChartDataSet() {

    /** Build a single [BarDataSet] from the grouped bars data */
    fun buildBarData(barData: BarData): IBarDataSet {
        // Colors are collected flat across all series, one per item, in the same order as the
        // stacked values.
        val entries = mutableListOf<BarEntry>()
        val colorList = mutableListOf<Int>()

        for (i in groupBars.series.indices) {
            val scmBars = groupBars.series[i]
            // One slot per item, so a series with three items yields a three-segment stacked bar.
            val valueList = FloatArray(scmBars.items.size)

            // Calculate values
            for (j in scmBars.items.indices) {
                valueList[j] = scmChartDataProvider.getBarValue(scmBars.items[j])
                colorList.add(scmChartDataProvider.getColor(scmBars.items[j]))
            }

            // An icon is attached only when getBarBitmap returns a bitmap; the drawable uses the
            // application context's resources.
            val bmp: BitmapDrawable? = if (getBarBitmap(scmBars, i) != null) {
                BitmapDrawable(GlobalAccess.getAppContext().resources, getBarBitmap(scmBars, i))
            } else {
                null
            }

            // The series' item list is stored as the entry's data; the regrouping pass below reads
            // it back as a list of ChartValue.
            entries.add(BarEntry(i.toFloat(), valueList, bmp, groupBars.series[i].items))
        }

        val dataSet = BarDataSet(entries, "")
        // Colors from the base class win over the per-item colors whenever any are set.
        if (this.colors.isNotEmpty()) {
            dataSet.colors = this.colors
        } else {
            dataSet.colors = colorList
        }
        dataSet.axisDependency = axisDependency
        dataSet.setDrawValues(drawValues)


        valueFormatter?.let {
            dataSet.setValueFormatter(it)
        }

        dataSet.setHighlightEnabled(true)

        applyStyle(dataSet)
        dataSet.setDrawValues(drawValues)
        barData.barWidth = barWidth
        barData.setValueTextColor(valueColor)
        barData.addDataSet(dataSet)
        dataSet.setValueTextColor(valueColor)

        val barDataSetList: List<IBarDataSet> = barData.dataSets
        // Groups are keyed by entry index, so entry j of every data set feeds the same group; sets
        // of different lengths share only the indices they both have.
        val entryGroupMap = HashMap<Int, ChartEntryGroup?>()
        // An earlier call's group is shared by every set at its index, so its values are taken once.
        val earlierGroups = HashSet<ChartEntryGroup>()

        var dataSet1: IBarDataSet?

        val iterator1: Iterator<IBarDataSet> = barDataSetList.iterator()
        // This walks every data set in barData, including sets added by earlier calls, not just
        // the one built above.
        while (iterator1.hasNext()) {
            dataSet1 = iterator1.next()
            var j = 0

            val groupCount = dataSet1.entryCount
            while (j < groupCount) {
                var entryGroupTemp = entryGroupMap[j]
                if (entryGroupTemp == null) {
                    entryGroupTemp = ChartEntryGroup()
                }

                val chartObject = dataSet1.getEntryForIndex(j)
                // The entry's data is an ArrayList of ChartValue, as put in by the entry built
                // above, one ChartValue from BarChartData, or the group an earlier call put in.
                val chartDataList: List<ChartValue> = (chartObject.data as? ChartEntryGroup)?.let { if (earlierGroups.add(it)) it.barValues else null }
                    ?: chartObject.data as? ArrayList<ChartValue> ?: listOfNotNull(chartObject.data as? ChartValue)

                var valueObject: ChartValue
                for (i in chartDataList) {
                    valueObject = i

                    if (entryGroupTemp.barValues == null) {
                        entryGroupTemp.barValues = ArrayList<ChartValue>()
                    }
                    if (valueObject != null) {
                        entryGroupTemp.barValues?.add(valueObject)
                    }
                }

                // Values are assigned cyclically: with three values, index 4 gets values[1]; with
                // no values, the group's dataSet is null.
                val dataSetObject = if(values.isNotEmpty()) values[j % values.size] else null
                entryGroupTemp.dataSet = dataSetObject

                entryGroupMap[j] = entryGroupTemp
                ++j
            }
        }

        // This pass starts only after the first one has finished every set, so each entry receives
        // the fully merged group. For example, two sets of three entries yield three groups, each
        // holding the values of both sets.
        val iterator2 = barDataSetList.iterator()
        while (iterator2.hasNext()) {
            dataSet1 = iterator2.next()
            var j = 0

            val groupCount = dataSet1!!.entryCount
            while (j < groupCount) {
                val chartObject = dataSet1.getEntryForIndex(j)
                chartObject.data = entryGroupMap[j]
                j++
            }
        }

        return dataSet
    }

    /** Returns the bitmap for the bar at [barIndex], or null when the series has none */
    fun getBarBitmap(series: ChartBuilder, barIndex: Int): Bitmap? {
        // A negative index, a series with showValues off or an empty values list gives no bitmap.
        // Otherwise the index wraps, so index 5 with two values reads values[1].
        return if (barIndex >= 0 && series.showValues && values.isNotEmpty()) {
            val valueObject = values[barIndex % values.size]
            valueObject?.getBitmap()
        } else {
            null
        }
    }

}
