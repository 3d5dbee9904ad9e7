/*
 * Draws the comparison chart once ThumbnailLoadTask delivers the weather entries. It rebinds the
 * shared module to its own cell and hides the progress bar. It then fills a grouped bar chart with
 * 24 random values: the first 12 form a "Generated" series and the rest a "Consumed" series, each
 * labelled by short month name. Items are grouped by label in first-seen order, turned into bar
 * data with the weather entries as values, and configured through ChartConfigurator with
 * formatters and a marker. Two legend rows are added at the end.
 */
package app.weather.compare

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.billing3.PopupActionClick
import app.chart.ChartMarkerView
import app.chart.GroupedBarChartData
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import app.weather.compare.CompareAdapter.CompareModule
import app.weather.compare.CompareAdapter.CompareValueFormatter
import graphics.ColorDrawableBuilder
import java.text.DateFormatSymbols
import callbacks.ImageLoadCallback
import theme.chartAxisColor
import theme.config3ChartAxisColor
import usage.BitmapHolder
import usage.ChartBuilder
import usage.ChartValue
import usage.ScalarChartItem
import usage.SeriesCollection
import app.util.ChartConfigurator

class CompareChartBinder(val module: CompareModule, val rootView: View) : ImageLoadCallback{
    override fun onResult(weatherData: List<BitmapHolder>) {
        // Needed because the module is shared, and by the time the task finishes it may point at
        // another cell's views.
        module.bindViews(rootView)
        module.controlsView?.setOnClickListener(PopupActionClick.ACTION_9)

        module.progressBar?.visibility = View.GONE

        // Clearing first keeps repeated results from stacking duplicate legend rows.
        module.layLegends?.removeAllViews()

        val module = module

        val labelAccessor = module.labelAccessor
        val chartData = ArrayList<ChartValue>(36)
        for (i in 0 until 24) {
            var item: ScalarChartItem
            val value = Math.random() * 80
            // Values fall in the range 0 to 80; i % 12 repeats the months, so i = 13 gets the
            // second short month of the default locale.
            item = ScalarChartItem(value, "", DateFormatSymbols().shortMonths[i % 12])
            chartData.add(item)
            // index carries the resolved color int that ModuleDataAccessor.getColor returns for
            // the bar.
            if (i < 12) {
                item.primaryLabel = "Generated"
                item.index = androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.tier_3_color)
            } else {
                item.primaryLabel = "Consumed"
                item.index = androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.huc_color)
            }

        }

        val itemsDataSet = HashMap<String, ChartBuilder>(chartData.size)
        val itemsLabels = ArrayList<String>(chartData.size)
        val dataSet = SeriesCollection(ArrayList(chartData.size), null)
        // Groups items into one ChartBuilder per label, while itemsLabels keeps first-seen order
        // so "Generated" becomes series 0.
        chartData.forEach { item ->
            val label = labelAccessor.getLabel(item)
            var seriesList = itemsDataSet[label]
            if (seriesList == null) {
                seriesList = ChartBuilder(ArrayList(), null)
            }
            if (!itemsLabels.contains(label)) {
                itemsLabels.add(label)
            }
            seriesList.items.add(item)
            seriesList.label = label
            itemsDataSet[label] = seriesList
        }
        itemsLabels.forEach { label ->
            val series = itemsDataSet[label]
            dataSet.addSeries(series!!)
        }
        // Show labels for only 1st series
        dataSet.series[0].showValues = true
        // Indexing series 1 relies on exactly two distinct labels having been produced above.
        dataSet.series[1].showValues = false
        // Show legend for only 1st series
        dataSet.series[0].showLegend = true
        dataSet.series[1].showLegend = false
        val groupData = com.github.mikephil.charting.data.BarData()
        val groupedData = GroupedBarChartData(dataSet, module.labelAccessor)
        groupedData.valueFormatter = CompareValueFormatter(weatherData, dataSet)
        groupedData.drawValues = true
        groupedData.drawIcons = true
        // The group's values are replaced by the loaded weather entries, which carry the bitmaps
        // drawn as bar icons.
        groupedData.values.clear()
        groupedData.values.addAll(weatherData)
        groupedData.axisDependency = com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT
        groupedData.setGroupSpacing(0.3f, 0.1f, 0.6f)
        groupData.apply {
            groupedData.buildChartData(this)
        }

        val chartData2 = com.github.mikephil.charting.data.CombinedData()
        chartData2.setData(groupData)
        chartData2.notifyDataChanged()

        // Throws if the cell layout has no chartCompare view.
        val configurator = ChartConfigurator(module.chartCompare!!, null, false, false, true)

        configurator.run {
            setXAxisFlags(true, false, true)
            setData(chartData2)
            xAxisLabelColor = module.chartCompare!!.context.config3ChartAxisColor()
            leftAxisLabelColor = module.chartCompare!!.context.chartAxisColor()
            rightAxisLabelColor = module.chartCompare!!.context.chartAxisColor()
            setXAxisValueFormatter(CompareValueFormatter(weatherData, dataSet), false)
            setRightAxisValueFormatter(CompareValueFormatter(weatherData, dataSet))
            axisSpaceFactor = 1.2f
            visibleYMaximum = 6f
            visibleYMinimum = 6f
            // The marker's text comes from the module's CompareMarkerRenderer.
            marker = ChartMarkerView(module.rootView?.context, R.layout.layout_markerview, module.chartCompare, module.markerRenderer)
            labelCount = 4
            animate(1500)
            // Applied last so that every property set above takes effect together.
            apply()
        }

        //Add labels
        val labels = arrayOf("Current year usage", "Previous year usage")
        // Index 0 pairs "Current year usage" with huc_color, the "Consumed" color; index 1 pairs
        // "Previous year usage" with tier_3_color, the "Generated" color.
        val intArray = arrayOf(R.color.huc_color, R.color.tier_3_color)
        for (i in 0..1) {
            val color = intArray[i % 2]
            val text = labels[i % 2]
            // Throws if the cell's context is not an Activity.
            val linearLayout = (module.rootView?.context as Activity).layoutInflater
                .inflate(R.layout.cell_item_usage_history_legend, null)
            val tvLegendText = linearLayout.findViewById<TextView>(R.id.tvLegendText)
            tvLegendText.text = text
            val tvLegendColor = linearLayout.findViewById<View>(R.id.tvLegendColor)
            // The color resource is resolved through the application context rather than the
            // cell's context.
            val color1 = androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), color)
            val colorDrawableBuilder = ColorDrawableBuilder()
            colorDrawableBuilder.color(color1)
            tvLegendColor.background = colorDrawableBuilder.build()
            module.layLegends?.addView(linearLayout)

        }
    }
}
