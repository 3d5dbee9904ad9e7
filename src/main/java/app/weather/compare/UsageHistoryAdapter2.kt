/*
 * Supplies a RecyclerView adapter delegate that draws a weather comparison cell for ModuleData
 * list items. onCreateViewHolder inflates the cell layout and gives each holder its own
 * UsageModule. onBindViewHolder looks up the cell's views into that module and builds a list of
 * randomly generated WeatherDay samples. It then shows the progress bar and hands the samples,
 * with a UsageChartBinder, to a ThumbnailLoadTask on the thread-pool executor. The nested
 * WeatherEntryAccessor and ChartFormatter read labels, values and temperature text from chart
 * items, throwing a cast or null error when an item has an unexpected type.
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
import app.chart.ChartEntryGroup
import app.chart.ChartValueFormatter
import app.ui.delegate.DelegateViewHolder
import app.util.ThumbnailLoadTask
import app.ui.delegate.ListItem
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.ugi.R
import org.json.JSONObject
import registration.adapter.SetterCheckKt.appendChar
import java.security.SecureRandom
import usage.BarComparator
import usage.BitmapHolder
import usage.ChartValue
import usage.ScalarChartItem
import usage.SeriesCollection
import usage.WeatherDay

/**
 * Takes a HistoryHost, which declares no members, and keeps it in a mutable property.
 */
class UsageHistoryAdapter2(host: HistoryHost) : app.ui.delegate.AdapterDelegate<List<*>>() {
    /**
     * Builds a UsageModule lazily with ModuleFactory as the initializer, which works because that
     * object implements Function0.
     */
    val moduleLazy = lazy(ModuleFactory)

    var host: HistoryHost = host

    /**
     * Claims a position only when the item there is a UsageModule.ModuleData.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is UsageModule.ModuleData

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Reading value builds the lazy module on the first call, but the holder below gets a
        // separate instance.
        val moduleInstance = moduleLazy.value
        // ModuleFactory() calls the object's invoke operator, so each holder gets a fresh
        // UsageModule; attachToRoot is false because RecyclerView attaches the view itself.
        return UsageCellHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.usage_history_usage_cell, parent, false),
            ModuleFactory()
        )
    }

    override fun onBindViewHolder(
        items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>
    ) {
        // The cast throws ClassCastException for any other holder type and smart-casts holder so
        // that module is reachable below.
        holder as UsageCellHolder
        // The bound item has to be this delegate's module data
        items[position] as UsageModule.ModuleData
        // Views are looked up again on every bind, so the module's fields always point into this
        // itemView.
        holder.module.bindViews(holder.itemView)
        // Sample weather days with random icons and temperatures
        val dataSet = mutableListOf<WeatherDay>()
        // The range 0..20 is inclusive, so at most 21 days are built.
        for (i in 0..20) {
            // Any exception while building or parsing a day is swallowed, so that day is left out
            // and the list can hold fewer than 21 entries.
            try {
                val obj = JSONObject().apply {
                    put("Weatherdate", "04/$i/2020")
                    // nextInt(size - 1) yields 0 to size - 2, so with the nine URLs below the
                    // index runs from 0 to 7.
                    put(
                        "Icon_url",
                        holder.module.imageUrls[SecureRandom().nextInt(holder.module.imageUrls.size - 1)]
                    )
                    // The high temperature is a random whole number from 0 to 29.
                    put("High_fahrenheit", SecureRandom().nextInt(30))
                }
                dataSet.add(WeatherDay.fromJson(obj))
            } catch (e: Exception) {
            }
        }
        // The bar is shown before the task starts, and the safe call skips this when the layout
        // has no progress bar.
        holder.module.progressBar?.visibility = View.VISIBLE
        // Running on the shared thread pool instead of the serial default executor lets several
        // bound cells load at once; the binder receives this holder's module and itemView.
        ThumbnailLoadTask(dataSet, UsageChartBinder(holder.module, holder.itemView)).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }

    interface HistoryHost {
    }

    /**
     * Implementing Function0 lets this object serve both as a lazy initializer and as the call
     * expression ModuleFactory().
     */
    object ModuleFactory : Function0<UsageModule> {
        override operator fun invoke(): UsageModule {
            return UsageModule()
        }
    }

    /**
     * Pairs the cell view with the UsageModule that holds its looked-up views.
     */
    class UsageCellHolder(view: View, val module: UsageModule) : DelegateViewHolder(view) {
    }

    class UsageModule : android.support.v4.media.CommonBase() {
        @JvmField val chartAccessor: BarComparator = WeatherEntryAccessor()

        val imageUrls = arrayListOf(
            "https://weather-icons.example/weatherdata/images/34.png",
            "https://weather-icons.example/weatherdata/images/35.png",
            "https://weather-icons.example/weatherdata/images/36.png",
            "https://weather-icons.example/weatherdata/images/37.png",
            "https://weather-icons.example/weatherdata/images/38.png",
            "https://weather-icons.example/weatherdata/images/39.png",
            "https://weather-icons.example/weatherdata/images/40.png",
            "https://weather-icons.example/weatherdata/images/30.png",
            "https://weather-icons.example/weatherdata/images/31.png"
        )

        /**
         * These fields stay null until bindViews runs and are set back to null when it is given a
         * null root.
         */
        @JvmField var rootView: View? = null
        @JvmField var compareChart: CombinedChart? = null
        @JvmField var legendLayout: LinearLayout? = null
        @JvmField var timeIntervalLayout: View? = null
        @JvmField var controlsButton: View? = null
        @JvmField var segmentGroup: SegmentedGroup? = null
        @JvmField var progressBar: ProgressBar? = null

        /**
         * Every lookup uses a safe call, so a null root clears all the fields; lookups whose
         * results are not assigned leave the module unchanged.
         */
        fun bindViews(root: View?) {
            rootView = root
            compareChart = root?.findViewById<CombinedChart>(R.id.chartCompare)
            legendLayout = root?.findViewById<LinearLayout>(R.id.layLegends)
            timeIntervalLayout =
                root?.findViewById<View?>(R.id.layTimeInterval)
            root?.findViewById<TextView>(R.id.txtSelectedTimeInterval)
            root?.findViewById<View>(R.id.icTimeIntervalDownArrow)
            controlsButton = root?.findViewById<View?>(R.id.btnControls)
            segmentGroup =
                root?.findViewById<SegmentedGroup>(R.id.segmentGroup)
            root?.findViewById<View>(R.id.layYearView)
            root?.findViewById<View>(R.id.btnYearRight)
            root?.findViewById<View>(R.id.btnYearLeft)
            root?.findViewById<TextView>(R.id.tvSelectedYear)
            progressBar = root?.findViewById(R.id.progressBar)
        }

        /**
         * isForViewType matches items by this type, and as a data class it compares by its data
         * string.
         */
        data class ModuleData(var data: String) : ListItem

        class WeatherEntryAccessor : BarComparator() {
            /**
             * Requires a ScalarChartItem with a non-null secondaryLabel, and otherwise throws
             * ClassCastException or NullPointerException.
             */
            override fun getLabel(scmChartData: ChartValue): String {
                return (scmChartData as ScalarChartItem).secondaryLabel!!
            }

            override fun getBarValue(scmChartData: ChartValue): Float {
                return scmChartData.getValue()
            }

            /**
             * Returns the item's index field as the color value, so any ChartValue that is not a
             * ScalarChartItem throws.
             */
            override fun getColor(scmChartData: ChartValue): Int {
                return (scmChartData as ScalarChartItem).index
            }
        }

        class ChartFormatter(
            var dataSet: List<BitmapHolder>,
            var weatherData: SeriesCollection?
        ) : ChartValueFormatter() {
            /**
             * Uses value as an index into weatherData.series and takes the secondaryLabel of that
             * series' first item; it throws if weatherData is null, the index is out of range or
             * the label is null.
             */
            override fun formatXLabel(value: Int, axis: com.github.mikephil.charting.components.XAxis): String {
                return ((weatherData!!.series[value].items[0] as ScalarChartItem).secondaryLabel)!!
            }

            /**
             * The entry's data must be a ChartEntryGroup whose dataSet is a WeatherDay; the label
             * is that day's high temperature passed to appendChar with the degree Fahrenheit sign
             * U+2109.
             */
            override fun getBarLabel(scmBarEntry: com.github.mikephil.charting.data.BarEntry): String {
                return (scmBarEntry.data as ChartEntryGroup).dataSet.let {
                    appendChar(
                        StringBuilder(), (it as WeatherDay).highTemperature, '\u2109'
                    )
                }
            }

            /**
             * Produces the same text as getBarLabel, ignores value, and fails the cast when entry
             * is null.
             */
            override fun getBarStackedLabel(value: Float, entry: com.github.mikephil.charting.data.BarEntry?): String {
                return (entry?.data as ChartEntryGroup).dataSet.let {
                    appendChar(
                        StringBuilder(), (it as WeatherDay).highTemperature, '\u2109'
                    )
                }
            }

            /**
             * Adds no behaviour beyond the base formatter.
             */
            override fun getSecondaryFormattedValue(position: Int, axis: com.github.mikephil.charting.components.AxisBase?): String {
                return super.getSecondaryFormattedValue(position, axis)
            }
        }
    }
}
