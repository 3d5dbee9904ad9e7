/*
 * Renders comparison cells in a delegated RecyclerView list: it claims CompareModule.ModuleData
 * items, shows their text as the title, builds up to 21 WeatherDay records from JSON with random
 * icons and temperatures, and starts ThumbnailLoadTask on the thread pool with a
 * CompareChartBinder as its callback. CompareModule holds the looked-up views plus the label
 * accessor and marker renderer. One lazily created module is shared by every view holder, so
 * bindViews re-points its view fields at whichever cell was bound last. The nested classes supply
 * bar colors and labels, marker text, and bar and axis label text.
 */
package app.weather.compare

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chart.ChartValueFormatter
import app.chart.ChartEntryGroup
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.ugi.R
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import java.math.BigDecimal
import java.security.SecureRandom
import org.json.JSONObject
import usage.BarComparator
import usage.BitmapHolder
import usage.ChartValue
import usage.ScalarChartItem
import usage.SeriesCollection
import usage.WeatherDay
import app.util.ThumbnailLoadTask

class CompareAdapter(var callbacks: CompareItem) : AdapterDelegate<List<ListItem>>() {
    /**
     * Created once per adapter and handed to every holder, so all cells share the same module and
     * its view fields.
     */
    val moduleLazy = lazy { CompareModule() }

    override fun isForViewType(items: List<ListItem>, position: Int): Boolean = items[position] is CompareModule.ModuleData

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder,
        payloads: List<Any>) {
        // Holders come from onCreateViewHolder, so this cast expects a CompareViewHolder.
        holder as CompareViewHolder
        val data = items[position] as CompareModule.ModuleData
        // Must run before the view fields are used, because the shared module may still point at
        // another cell's views.
        holder.module.bindViews(holder.itemView)

        holder.module.titleView?.setText(data.data)

        val weatherItems: MutableList<WeatherDay> = arrayListOf()
        //add some dummy data for chart
        for (i in 0..20) {
            // Any exception while building a day drops only that day, so the list can hold fewer
            // than 21 entries.
            try {
                val jsonObject = JSONObject()
                jsonObject.put("Weatherdate", "04/$i/2020")
                jsonObject.put("Icon_url", holder.module.iconUrls[SecureRandom().nextInt(holder.module.iconUrls.size - 1)])
                // High temperature is a random whole number from 0 to 29.
                jsonObject.put("High_fahrenheit", SecureRandom().nextInt(30))
                weatherItems.add(WeatherDay.fromJson(jsonObject))
            } catch (t: Exception) {
            }

        }

        // CompareChartBinder.onResult hides this again once loading finishes.
        holder.module.progressBar?.visibility = View.VISIBLE
        // The thread-pool executor lets several cells load at once instead of queuing on the
        // serial default.
        ThumbnailLoadTask(weatherItems, CompareChartBinder(holder.module, holder.itemView)).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val module = moduleLazy.value
        val v = LayoutInflater.from(parent.context).inflate(R.layout.compare_cell, parent, false)
        // Every holder receives the same module instance rather than one per cell.
        return CompareViewHolder(v, moduleLazy.value)
    }

    class CompareViewHolder(view: View, val module: CompareModule) : DelegateViewHolder(view)

    class CompareModule() : android.support.v4.media.CommonBase() {
        var rootView: View? = null
        var chartCompare: CombinedChart? = null
        var layLegends: LinearLayout? = null
        var controlsView: View? = null
        var titleView: TextView? = null
        var progressBar: ProgressBar? = null
        /**
         * Nine icon URLs that bind picks from at random.
         */
        val iconUrls = arrayListOf(
            "https://media.example/weatherdata/images/34.png", "https://media.example/weatherdata/images/35.png",
            "https://media.example/weatherdata/images/36.png", "https://media.example/weatherdata/images/37.png",
            "https://media.example/weatherdata/images/38.png", "https://media.example/weatherdata/images/39.png",
            "https://media.example/weatherdata/images/40.png", "https://media.example/weatherdata/images/30.png",
            "https://media.example/weatherdata/images/31.png")

        /**
         * Shared by the chart binder for grouping series by label and for bar colors.
         */
        val labelAccessor: BarComparator = ModuleDataAccessor()

        val markerRenderer: android.support.v4.media.CommonBase = CompareMarkerRenderer()

        /**
         * A null view leaves every view field null, because each lookup goes through the safe call
         * on rootView.
         */
        fun bindViews(view: View?) {
            rootView = view
            chartCompare = rootView?.findViewById(R.id.chartCompare)
            layLegends = rootView?.findViewById(R.id.layLegends)
            controlsView = rootView?.findViewById(R.id.btnControls)
            titleView = rootView?.findViewById(R.id.txtCompareTitle)
            progressBar = rootView?.findViewById(R.id.progressBar)
        }

        data class ModuleData( var data: String) : ListItem
    }

    /**
     * Reads a bar's color from ScalarChartItem.index, where CompareChartBinder stores a resolved
     * color int, and its label from primaryLabel, which must be non-null.
     */
    class ModuleDataAccessor : BarComparator() {
        override fun getColor(item: ChartValue): Int {
            return (item as ScalarChartItem).index
        }
        override fun getLabel(item: ChartValue): String {
            return (item as ScalarChartItem).primaryLabel!!
        }
        override fun getBarValue(item: ChartValue): Float {
            return item.value
        }
    }

    /**
     * Builds the marker text from the tapped group's "Generated" and "Consumed" values plus the
     * day's high temperature.
     */
    class CompareMarkerRenderer : android.support.v4.media.CommonBase() {
        override fun fillMarker(scmGraphData: ChartEntryGroup, highlight: com.github.mikephil.charting.data.Entry, transform: com.github.mikephil.charting.highlight.Highlight, markerView: com.github.mikephil.charting.components.MarkerView) {
            val valueList = scmGraphData.valueList
            if (valueList != null) {
                var content = ""
                var gen = ""
                var con = ""
                // If several items share a label, the last one wins; return@forEach only skips to
                // the next item.
                valueList.forEach { item ->
                    if (item is ScalarChartItem) {
                        if (item.primaryLabel.equals("Generated", true)) {
                            gen = item.value.toString()

                            // The value's string form is checked for parseability before it goes
                            // into BigDecimal; for example, 12.3456 becomes "12.35", using the
                            // default locale's number format.
                            var genIsNumber = false
                            try {
                                gen.toDouble()
                                genIsNumber = true
                            } catch (e: NumberFormatException) {
                            }

                            if (genIsNumber) {
                                gen = String.format("%.2f", BigDecimal(gen))
                            }
                            return@forEach
                        } else if (item.primaryLabel.equals("Consumed", true)) {
                            con = item.value.toString()

                            var genIsNumber = false
                            try {
                                con.toDouble()
                                genIsNumber = true
                            } catch (e: NumberFormatException) {
                            }

                            if (genIsNumber) {
                                con = String.format("%.2f", BigDecimal(con))
                            }
                        }
                    }

                }
                // A label that was never found shows as empty after its colon.
                content = "Generated: $gen\nConsumed: $con"

                // The nullable cast allows a missing day but throws if dataSet holds some other
                // type.
                val weatherDay = scmGraphData.dataSet as WeatherDay?
                weatherDay?.let {
                    content = "$content \nTemperature:  ${weatherDay.highTemperature}\u2109"
                }

                // The marker layout must contain tvContent, or the assignment below fails on a
                // null view.
                val tvContent = markerView.findViewById<TextView>(R.id.tvContent)
                tvContent.text = content
            }
        }
    }

    /**
     * Supplies the text above each bar (the day's high temperature) and the month text on the X
     * axis.
     */
    class CompareValueFormatter(var entries: List<BitmapHolder>?, var dataSet: SeriesCollection?) : ChartValueFormatter() {
        override fun getBarLabel(entry: com.github.mikephil.charting.data.BarEntry): String {
            val entryGroup = (entry.data as ChartEntryGroup)
            // This cast expects each entry's group to carry a WeatherDay, and it throws
            // otherwise.
            val weatherDay = entryGroup.dataSet as WeatherDay
            return "${weatherDay.highTemperature}\u2109"
        }

        override fun formatXLabel(value: Int, axis: com.github.mikephil.charting.components.XAxis): String {
            // The axis value is used directly as an index into the first series, so an
            // out-of-range value throws; secondaryLabel holds the month name set by
            // CompareChartBinder.
            return (dataSet!!.series[0].items[value] as ScalarChartItem).secondaryLabel!!
        }
    }

    interface CompareItem
}
