/*
 * Shows a net-usage history row as a grouped bar chart with a two-entry legend. onBindViewHolder
 * points the shared UsageHistoryModule at the row's views and builds 24 ScalarChartItem values. It
 * groups them into one series per label through UsageChartDataMapper, turns the series into
 * MPAndroidChart BarData wrapped in CombinedData, and passes that to ChartConfigurator.
 * UsageChartDataMapper reads each bar's color, label and value from ScalarChartItem fields.
 * NoOpGraphRenderer is handed to the marker view and has an empty fillMarker.
 */
package app.weather.compare

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chart.ChartEntryGroup
import app.chart.ChartMarkerView
import app.chart.ChartValueFormatter
import app.chart.GroupedBarChartData
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import graphics.ColorDrawableBuilder
import java.text.DateFormatSymbols
import usage.BarComparator
import usage.ChartBuilder
import usage.ChartValue
import usage.ScalarChartItem
import usage.SeriesCollection
import app.util.ChartConfigurator

/**
 * Claims list positions that hold UsageModuleDataHolder.
 */
class UsageHistoryAdapter(
    private val callback: UsageHistoryCallback
) : AdapterDelegate<Any>() {

    /**
     * Built on first use and passed to every view holder, so all rows share one module and its
     * view fields.
     */
    private val module: Lazy<UsageHistoryModule> = lazy { UsageHistoryModule() }

    interface UsageHistoryCallback

    class UsageHistoryModule : android.support.v4.media.CommonBase() {

        var itemView: View? = null
        var chart: CombinedChart? = null
        var legendLayout: LinearLayout? = null
        var controlsView: View? = null
        /**
         * Used both to group items by label and to give GroupedBarChartData each bar's color and
         * value.
         */
        val dataMapper: BarComparator = UsageChartDataMapper()
        val renderer: android.support.v4.media.CommonBase = NoOpGraphRenderer()

        /**
         * Equality and hash depend only on label.
         */
        class UsageModuleDataHolder(var label: String) : ListItem {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UsageModuleDataHolder) return false

                if (label != other.label) return false

                return true
            }

            override fun hashCode(): Int {
                return label.hashCode()
            }

            override fun toString(): String {
                return "ModuleData(data=$label)"
            }
        }
    }

    /**
     * View holder that carries its [UsageHistoryModule].
     */
    class UsageHistoryViewHolder(v: View, val module: UsageHistoryModule) : DelegateViewHolder(v)

    /**
     * Assumes the adapter data is a List.
     */
    override fun isForViewType(data: Any, position: Int): Boolean {
        return ((data as List<*>)[position]) is UsageHistoryModule.UsageModuleDataHolder
    }

    override fun onBindViewHolder(
        data: Any,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val holder = viewHolder as UsageHistoryViewHolder
        val moduleData = (data as List<*>)[position] as UsageHistoryModule.UsageModuleDataHolder

        // Views are looked up on every bind because the shared module must point at the row being
        // filled.
        holder.module.also { m ->
            m.itemView = viewHolder.itemView;
            m.chart = viewHolder.itemView.findViewById(R.id.chartCompare)
            m.legendLayout = viewHolder.itemView.findViewById(R.id.layLegends)
            m.controlsView = viewHolder.itemView.findViewById(R.id.btnControls)
            val netAmount: TextView? = m.itemView?.findViewById(R.id.txtNetUsage)
            val yearView: View? = m.itemView?.findViewById(R.id.layYearView)
            val yearViewRight: View? = m.itemView?.findViewById(R.id.btnYearRight)
            val yearViewLeft: View? = m.itemView?.findViewById(R.id.btnYearLeft)
            val selectedYear: TextView? = m.itemView?.findViewById(R.id.tvSelectedYear)
        }

        holder.module.also { m ->
            m.controlsView?.setOnClickListener {

            }
            // Old legend entries are removed first, so rebinding a recycled row does not add
            // duplicates.
            m.legendLayout?.removeAllViews()

            // The 24 entries cycle through the short month names twice. Entries 0 to 11 are
            // labelled Generated with tier_3_color, and entries 12 to 23 are labelled Consumed
            // with huc_color; for example, entry 13 gets shortMonths[1] and Consumed.
            val dataToUse = ArrayList<ScalarChartItem>(36)
            for (i in 0..23) {
                val range = Math.random() * 80
                val month: String = DateFormatSymbols().shortMonths[i % 12]
                val chartData = ScalarChartItem(
                    range, "", month
                )
                dataToUse.add(chartData)
                if (i < 12) {
                    chartData.primaryLabel = "Generated"
                    // index holds a resolved color int, which UsageChartDataMapper.getColor
                    // returns as the bar's color.
                    chartData.index = ContextCompat.getColor(GlobalAccess.appContext, R.color.tier_3_color)
                } else {
                    chartData.primaryLabel = "Consumed"
                    chartData.index = ContextCompat.getColor(GlobalAccess.appContext, R.color.huc_color)
                }
            }

            val chartItems: MutableMap<String, ChartBuilder> = HashMap(dataToUse.size)
            val labels = ArrayList<String>(dataToUse.size)
            val orgBarChartData = SeriesCollection(ArrayList(dataToUse.size), null)

            // Group the values into one series per label, keeping the labels' first-seen order
            for (data in dataToUse) {
                // getLabel returns primaryLabel with !!, so every item needs a label. Here each
                // one has Generated or Consumed, which gives exactly two series.
                val label = m.dataMapper.getLabel(data as ChartValue)
                var item = chartItems[label]
                if (item == null) {
                    item = ChartBuilder(ArrayList(), null)
                }
                // labels keeps the order in which labels first appear, so the series are added as
                // Generated, then Consumed; the HashMap alone would give no order.
                if (!labels.contains(label)) labels.add(label)
                item.add(data)
                item.label = label
                chartItems[label] = item
            }
            for (label in labels) {
                // The !! holds because every label in labels was put into chartItems in the loop
                // above.
                orgBarChartData.addSeries(chartItems[label]!!)
            }

            // Starts empty and is filled from the grouped series by buildChartData below.
            val barChartData = com.github.mikephil.charting.data.BarData()

            val chartData = GroupedBarChartData(
                orgBarChartData, m.dataMapper
            )
            chartData.setValueFormatter(ChartValueFormatter())
            chartData.setValuesEnabled(true)
            chartData.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT)
            chartData.setGroupSpacing(.3f, .1f, .6f)
            chartData.buildChartData(barChartData)

            // The view is a CombinedChart, so the bar data is wrapped in CombinedData before it is
            // assigned.
            val combinedData = com.github.mikephil.charting.data.CombinedData()
            combinedData.setData(barChartData)
            combinedData.notifyDataChanged()

            ChartConfigurator(m.chart, null, false, false, true)
                .also { graphConfiguration ->
                    graphConfiguration.setXAxisFlags(true, false, true)
                    graphConfiguration.data = combinedData
                    graphConfiguration.setXAxisLabelColor(ContextCompat.getColor(GlobalAccess.appContext, R.color.md_grey_500))
                    graphConfiguration.setXAxisValueFormatter(
                        ChartValueFormatter(combinedData),
                        false
                    )
                    graphConfiguration.setRightAxisValueFormatter(ChartValueFormatter())
                    graphConfiguration.setAxisSpaceFactor(1.2f)
                    graphConfiguration.setVisibleYMaximum(6f)
                    graphConfiguration.setVisibleYMinimum(6f)
                    graphConfiguration.marker = ChartMarkerView(
                        m.itemView?.context, R.layout.layout_markerview, m.chart, m.renderer
                    )
                    graphConfiguration.labelCount = 4
                    graphConfiguration.animate(1500)
                    // Called after the data, formatters, marker and animation above are set.
                    graphConfiguration.apply()
                }

            // Legend texts and color resources are parallel arrays matched by index: Consumed goes
            // with huc_color and Generated with tier_3_color, the same pairings given to the bars.
            val legends = arrayOf(

                "Consumed",
                "Generated"
            )
            val colors = arrayOf<Int>(

                R.color.huc_color,
                R.color.tier_3_color
            )
            for (i in 0..1) {
                val color = colors[i % colors.size]
                val text = legends[i % legends.size]
                // The cast requires the row's context to be an Activity. Each legend cell is
                // inflated without a parent and then added to legendLayout.
                val view = (m.itemView?.context as Activity).layoutInflater.inflate(
                    R.layout.cell_item_usage_history_legend, null
                )
                view.findViewById<TextView>(R.id.tvLegendText).text = text
                val colorView = view.findViewById<View>(R.id.tvLegendColor)
                // The color resource id is resolved to a color int before the swatch drawable is
                // built.
                colorView.background = ColorDrawableBuilder()
                    .color(
                        ContextCompat.getColor(
                            GlobalAccess.appContext,
                            color
                        )
                    ).build()
                m.legendLayout?.addView(view)
            }
        }

    }

    /**
     * Every holder receives module.value, which is the same UsageHistoryModule each time.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return UsageHistoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.usage_history_net_usage_cell,
                    parent, false
                ), module.value
        )
    }

}

/**
 * Reads the bar color, label and value of a [ScalarChartItem].
 */
internal class UsageChartDataMapper : BarComparator() {
    /**
     * Returns the color int that onBindViewHolder stored in index.
     */
    override fun getColor(scmChartData: ChartValue): Int {
        val myChartValue = scmChartData as ScalarChartItem
        return myChartValue.index
    }

    override fun getLabel(o1: ChartValue): String {
        val myChartValue = o1 as ScalarChartItem
        // Throws if primaryLabel is null.
        return myChartValue.primaryLabel!!
    }

    override fun getBarValue(scmChartData: ChartValue): Float {
        return scmChartData.value
    }
}

/**
 * Passed as the marker view's renderer; its fillMarker has an empty body.
 */
private class NoOpGraphRenderer : android.support.v4.media.CommonBase() {
    override fun fillMarker(scmGraphData: ChartEntryGroup, entry: com.github.mikephil.charting.data.Entry?, highlight: com.github.mikephil.charting.highlight.Highlight?, component: com.github.mikephil.charting.components.MarkerView?) {}
}
