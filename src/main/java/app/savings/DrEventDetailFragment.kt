/*
 * Shows one demand-response event: a bar chart of savings and incentive for a chosen period, and a
 * pie chart of opt-in versus opt-out counts. onViewCreated parses the event JSON from the fragment
 * arguments into drEvent. It then fills the name, date, pie chart, legend rows and total-events
 * line, and draws the bar chart once and again whenever the radio group changes savingsType.
 * loadSavingsChart turns drEvent and savingsType into three ScalarChartItem values and passes them
 * through ChartBuilder and BarChartData to the chart. ChartValueAccessor supplies each bar's color
 * and label, and LegendLabelFormatter supplies the axis text.
 */
package app.savings

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import app.chart.BarChartData
import app.chart.ChartValueFormatter
import app.data.DrEventData
import app.loader.MetricSystemLoader
import app.util.ChartConfigurator
import app.util.DateUtils
import app.util.hide
import app.util.isNotBlank
import app.util.parseDoubleOrDefault
import app.util.resolveColor as resolveColorAttr
import app.util.show
import app.config.AppConfig
import graphics.ColorDrawableBuilder
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import logging.ErrorLogger
import resources.ResourceStrings
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import usage.BarComparator
import usage.ChartBuilder
import usage.ChartValue
import usage.ScalarChartItem
import util.ArrayUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class DrEventDetailFragment : BaseFragment() {
    // The views of fragment_dr_event_detail this screen fills.
    private val chartDR: CombinedChart? get() = view?.findViewById(R.id.chartDR)
    private val chartDRParticipation: PieChart get() = requireView().findViewById(R.id.chartDRParticipation)
    private val layLegends: LinearLayout? get() = view?.findViewById(R.id.layLegends)
    private val tvNoDRData: TextView? get() = view?.findViewById(R.id.tvNoDRData)
    private val txtProgramName: TextView get() = requireView().findViewById(R.id.txtProgramName)
    private val txtProgramDate: TextView get() = requireView().findViewById(R.id.txtProgramDate)
    private val txtTotalEvent: TextView get() = requireView().findViewById(R.id.txtTotalEvent)
    private val segmentGroup: RadioGroup? get() = view?.findViewById(R.id.segmentGroup)


    companion object {
        const val ZERO = 0
    }
    /**
     * Set only in onViewCreated from the argument JSON, and left null when that argument is
     * missing or blank, so every read below goes through a safe call.
     */
    private var drEvent: DrEventData? = null
    /**
     * Starts at 1; the radio listener stores 1, 2 or 3 for the total, monthly and yearly buttons,
     * and loadSavingsChart maps it through ArrayUtils.typeIndex to choose a branch.
     */
    @JvmField var savingsType: Int = 1

    /**
     * One instance serves every chart build; ChartValueAccessor has no fields, so reusing it
     * carries nothing between builds.
     */
    private val barComparator = ChartValueAccessor()


    /**
     * Inflates one row with no parent and appends it to layLegends, so each call adds a row and
     * nothing clears earlier ones. The cast needs the fragment attached to an Activity context,
     * and the row is dropped if layLegends is null.
     */
    fun addLegendItem(label: String?, color: Int, value: String?) {
        val itemView: View = (context as Activity).layoutInflater.inflate(R.layout.legend_participation_view, null)

        itemView.findViewById<TextView>(R.id.tvLegendText).text = label
        itemView.findViewById<TextView>(R.id.tvLegendTextValue).text = value
        // The swatch is a plain color drawable set as the background of the color TextView.
        itemView.findViewById<TextView>(R.id.tvLegendColor).background = ColorDrawableBuilder().color(color).build()
        layLegends?.addView(itemView)
    }


    /** The name RadioCheckListener (the savings-type radio group) calls. */
    fun setupDrChart() = loadSavingsChart()

    /**
     * Picks the total, monthly or yearly fields of drEvent and either shows the no-data text or
     * builds three bars. Every time, it then rebuilds the chart data from the resulting list,
     * which may be empty, and reconfigures chartDR.
     */
    fun loadSavingsChart() {
        chartDR?.setExtraOffsets(0f, 0f, 0f, 20f)
        var list: ArrayList<ChartValue> = ArrayList()
        // 0: total savings, 1: monthly savings, otherwise yearly savings
        when (ArrayUtils.typeIndex(savingsType)) {
            0 -> {
                // The no-data case needs all three strings to parse to exactly 0.0. An empty or
                // non-numeric string parses to null, which is not equal to 0.0, so values "0",
                // "0", "" still take the chart path, with the third bar drawn at 0.0.
                if (drEvent?.savedUnits?.toDoubleOrNull() == 0.0 && drEvent?.savedAmount?.toDoubleOrNull() == 0.0 && drEvent?.incentiveEarned?.toDoubleOrNull() == 0.0) {
                    tvNoDRData?.show()
                    chartDR?.hide()
                    list = ArrayList()
                } else {
                    chartDR?.show()
                    tvNoDRData?.hide()
                    // Bar order is kWh savings, dollar savings, then incentive, and index holds
                    // each bar's color for ChartValueAccessor.getColor. The dollar texts append
                    // the parsed Double, so a stored "3" shows as "$3.0".
                    list.add(ScalarChartItem(drEvent?.savedUnits?.toDoubleOrNull() ?: 0.0, drEvent?.savedUnits?.toDoubleOrNull().toString(), getMlString(R.string.ML_DREvent_Lbl_Savings) + "(" + getMlString(R.string.ML_DASHBOARD_Anchor_KWH) + ")").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.dark_green_color) })
                    list.add(ScalarChartItem(drEvent?.savedAmount?.toDoubleOrNull() ?: 0.0, "$" + drEvent?.savedAmount?.toDoubleOrNull(), getMlString(R.string.ML_DREvent_Lbl_Savings) + "($)").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor) })
                    list.add(ScalarChartItem(drEvent?.incentiveEarned?.toDoubleOrNull() ?: 0.0, "$" + drEvent?.incentiveEarned?.toDoubleOrNull(), getMlString(R.string.ML_DR_Incentive_Earned) + "($)").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.graph_color) })
                }
            }
            // Same check and bar layout as branch 0, reading the monthly fields; the yearly branch
            // below does the same with the yearly fields.
            1 -> {
                if (drEvent?.monthlySavedUnits?.toDoubleOrNull() == 0.0 && drEvent?.monthlySavedAmount?.toDoubleOrNull() == 0.0 && drEvent?.monthlyIncentiveEarned?.toDoubleOrNull() == 0.0) {
                    tvNoDRData?.show()
                    chartDR?.hide()
                    list = ArrayList()
                } else {
                    chartDR?.show()
                    tvNoDRData?.hide()
                    list.add(ScalarChartItem(drEvent?.monthlySavedUnits?.toDoubleOrNull() ?: 0.0, drEvent?.monthlySavedUnits?.toDoubleOrNull().toString(), getMlString(R.string.ML_DREvent_Lbl_Savings) + "(" + getMlString(R.string.ML_DASHBOARD_Anchor_KWH) + ")").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.dark_green_color) })
                    list.add(ScalarChartItem(drEvent?.monthlySavedAmount?.toDoubleOrNull() ?: 0.0, "$" + drEvent?.monthlySavedAmount?.toDoubleOrNull(), getMlString(R.string.ML_DREvent_Lbl_Savings) + "($)").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor) })
                    list.add(ScalarChartItem(drEvent?.monthlyIncentiveEarned?.toDoubleOrNull() ?: 0.0, "$" + drEvent?.monthlyIncentiveEarned?.toDoubleOrNull(), getMlString(R.string.ML_DR_Incentive_Earned) + "($)").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.graph_color) })
                }
            }
            else -> {
                if (drEvent?.yearlySavedUnits?.toDoubleOrNull() == 0.0 && drEvent?.yearlySavedAmount?.toDoubleOrNull() == 0.0 && drEvent?.yearlyIncentiveEarned?.toDoubleOrNull() == 0.0) {
                    tvNoDRData?.show()
                    chartDR?.hide()
                    list = ArrayList()
                } else {
                    chartDR?.show()
                    tvNoDRData?.hide()
                    list.add(ScalarChartItem(drEvent?.yearlySavedUnits?.toDoubleOrNull() ?: 0.0, drEvent?.yearlySavedUnits?.toDoubleOrNull().toString(), getMlString(R.string.ML_DREvent_Lbl_Savings) + "(" + getMlString(R.string.ML_DASHBOARD_Anchor_KWH) + ")").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.dark_green_color) })
                    list.add(ScalarChartItem(drEvent?.yearlySavedAmount?.toDoubleOrNull() ?: 0.0, "$" + drEvent?.yearlySavedAmount?.toDoubleOrNull(), getMlString(R.string.ML_DREvent_Lbl_Savings) + "($)").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor) })
                    list.add(ScalarChartItem(drEvent?.yearlyIncentiveEarned?.toDoubleOrNull() ?: 0.0, "$" + drEvent?.yearlyIncentiveEarned?.toDoubleOrNull(), getMlString(R.string.ML_DR_Incentive_Earned) + "($)").apply { index = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.graph_color) })
                }
            }
        }
        // The same ChartBuilder goes to LegendLabelFormatter below, so x index 0, 1, 2 maps back
        // to the list items in the order added.
        val combinedChart = ChartBuilder(list, null)
        val barData = BarData()

        val chartData = BarChartData(combinedChart, barComparator)
        chartData.valueFormatter = ChartValueFormatter()
        chartData.drawValues = false
        chartData.axisDependency = YAxis.AxisDependency.RIGHT
        chartData.barWidth = 0.5f
        // Fills barData from the items using the accessor and the width, axis and value settings
        // above; CombinedData then wraps it as the chart's only data.
        chartData.buildChartData(barData)

        val data = CombinedData()
        data.setData(barData)

        // Configuration runs only when the chart view is present; each chartDR!! inside repeats
        // the view lookup.
        if (chartDR != null) {
            ChartConfigurator(chartDR, null, false, false, false).apply {
                setXAxisFlags(true, false, false)
                setData(data)
                xAxisLabelColor = chartDR!!.context.resolveColorAttr(R.attr.scmTextColorSecondary)
                axisTextColor = chartDR!!.context.resolveColorAttr(R.attr.scmTextColorSecondary)

                xAxisTypeface = Typeface.DEFAULT_BOLD
                axisTextSize = 14f
                xAxisLabelSize = 12f
                xAxisTypeface = Typeface.DEFAULT_BOLD
                // The formatter reads items by x index, so axis labels follow the list order of
                // kWh, dollars, incentive.
                setXAxisValueFormatter(LegendLabelFormatter(combinedChart), true)
                rightAxisLabelColor = chartDR!!.context.resolveColorAttr(R.attr.scmTextColorSecondary)
                axisSpaceFactor = 1f
                // A visible range of 3 on both bounds fixes the viewport to three entries, one
                // per bar.
                visibleYMaximum = 3f
                visibleYMinimum = 3f
                labelCount = 10
                // animate is set before apply, which pushes the collected settings and data to the
                // chart.
                animate(1500)
                apply()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dr_event_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event arrives as a JSON string under this argument key; any other source leaves
        // drEvent null.
        val drEventJSON = arguments?.getString("com.pelnelio.scm.DR_EVENT")
        if (drEventJSON != null && drEventJSON.isNotBlank()) {
            // JSONObject throws JSONException on text that is not a JSON object, and nothing here
            // catches it.
            val drEventJO = JSONObject(drEventJSON)
            val event = DrEventData()
            event.eventId = drEventJO.optString("EventID")
            event.eventDate = drEventJO.optString("Model")
            event.eventLabel = drEventJO.optString("Manufacturer")
            event.licensePlateNumber = drEventJO.optString("LicensePlateNumber").parseDoubleOrDefault()
            event.countdown = drEventJO.optString("CountDown")
            event.optStatus = drEventJO.optString("optStatus")
            event.duration = drEventJO.optString("KEY_EVENT_DURATION")
            event.savedUnits = drEventJO.optString("EVENTSAVINGDATA_SAVEDUNITS")
            event.savedAmount = drEventJO.optString("EVENTSAVINGDATA_SAVEDAMOUNT")
            event.incentiveEarned = drEventJO.optString("EVENTSAVINGDATA_INCENTIVEEARNED")
            event.currentYearPassed = drEventJO.optString("KEY_EVENT_CURRENTYEARPASSED")
            event.totalOptIn = drEventJO.optString("KEY_EVENT_TOTALOPTIN")
            event.totalOptOut = drEventJO.optString("KEY_EVENT_TOTALOPTOUT")
            event.yearlySavedUnits = drEventJO.optString("KEY_EVENT_YEARLY_SAVEDUNITS")
            event.yearlySavedAmount = drEventJO.optString("KEY_EVENT_YEARLY_SAVEDAMOUNT")
            event.yearlyIncentiveEarned = drEventJO.optString("KEY_EVENT_YEARLY_INCENTIVEEARNED")
            event.monthlySavedUnits = drEventJO.optString("KEY_EVENT_MONTHLY_SAVEDUNITS")
            event.monthlySavedAmount = drEventJO.optString("KEY_EVENT_MONTHLY_SAVEDAMOUNT")
            event.monthlyIncentiveEarned = drEventJO.optString("KEY_EVENT_MONTHLY_INCENTIVEEARNED")
            drEvent = event
        }

        // Only when configMap is empty, MetricSystemLoader runs on a one-thread executor and
        // future.get blocks this thread until the task ends. shutdown lets the executor stop after
        // that single task, and an interrupt or a failure in the task is logged while the screen
        // setup goes on.
        if (AppConfig.configMap.isEmpty()) {
            var metricSystems: Any = ArrayList<Any>()
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(MetricSystemLoader.INSTANCE)
            executor.shutdown()
            try {
                metricSystems = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }

        val currencyFormat = AppConfig.configMap["CurrencyFormat"]

        //event date name
        txtProgramName.text = drEvent?.eventLabel
        // parse throws ParseException for text not in MM/dd/yyyy form, including the empty string
        // optString returns for a missing key. A null drEvent skips the let and leaves the date
        // text null.
        val getDate = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        txtProgramDate.text = drEvent?.eventDate?.let { DateUtils.formatDate(getDate.parse(it), "MMMM dd, yyyy") }

        val pieChart: PieChart = chartDRParticipation
        pieChart.setExtraOffsets(0f, 0f, 0f, 0f)
        pieChart.description.isEnabled = false
        pieChart.legend.isEnabled = false
        // Slices are sized from the two counts as shares of their sum, and drawValues is off
        // below, so the percentages are never printed.
        pieChart.setUsePercentValues(true)
        // The center shows the sum of opt-in and opt-out counts, e.g. 12 + 8 gives "20". A count
        // that is not a plain integer counts as 0.
        pieChart.centerText = Html.fromHtml("<h1>" + ((drEvent?.totalOptIn?.toIntOrNull() ?: 0) + (drEvent?.totalOptOut?.toIntOrNull() ?: 0)) + "</h1><small>Total User<br>Participation</small>", Html.FROM_HTML_MODE_LEGACY)
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.WHITE)

        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)

        pieChart.holeRadius = 61f
        pieChart.transparentCircleRadius = 61f
        pieChart.setDrawCenterText(true)
        // With a start angle of 270 degrees the first slice, opt-in, begins at the top of the
        // ring.
        pieChart.rotationAngle = 270f
        pieChart.isRotationEnabled = true
        pieChart.isHighlightPerTapEnabled = false
        pieChart.setDrawEntryLabels(false)
        pieChart.setCenterTextSize(22f)

        val entries: ArrayList<PieEntry> = ArrayList()

        // Entry order is opt-in then opt-out, matching the color order below and the two legend
        // rows; a count that is not a number becomes a zero-size slice.
        entries.add(PieEntry(drEvent?.totalOptIn?.toFloatOrNull() ?: 0f))
        entries.add(PieEntry(drEvent?.totalOptOut?.toFloatOrNull() ?: 0f))

        val dataSet = PieDataSet(entries, "Opt Status")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 3f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f
        dataSet.setDrawValues(false)

        val colors: ArrayList<Int> = ArrayList()
        // Each color is added only while attached to an activity, so the two slices, the colors
        // and the legend swatches stay paired by position.
        activity?.let { colors.add(ContextCompat.getColor(it, R.color.blue_light)) }
        activity?.let { colors.add(ContextCompat.getColor(it, R.color.light_blue)) }

        dataSet.colors = colors

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        pieChart.data = data
        pieChart.invalidate()

        activity?.let {
            val color = ContextCompat.getColor(it, R.color.blue_light)
            // The legend value is the raw count string, not the parsed number, so it shows exactly
            // the text from the JSON.
            addLegendItem(ResourceStrings.getString(R.string.ML_Event_Opt_in) + " ", color, drEvent?.totalOptIn.toString())
        }

        activity?.let {
            val color = ContextCompat.getColor(it, R.color.light_blue)
            addLegendItem(ResourceStrings.getString(R.string.ML_Event_Opt_out) + " ", color, drEvent?.totalOptOut.toString())
        }

        // The count goes in as the raw currentYearPassed string.
        txtTotalEvent.text = getMlString(R.string.ML_DR_Total_Events) + ": " + drEvent?.currentYearPassed

        l2.BoldText.setLastInBold(txtTotalEvent, txtTotalEvent?.text.toString(), drEvent?.currentYearPassed.toString())

        // An unknown checked id returns without changing savingsType or redrawing; each known id
        // stores its type and redraws at once.
        segmentGroup?.setOnCheckedChangeListener { group, checkedId ->
            savingsType = when (checkedId) {
                R.id.rbTotal -> 1
                R.id.rbMonthly -> 2
                R.id.rbYearly -> 3
                else -> {
                    return@setOnCheckedChangeListener
                }
            }
            loadSavingsChart()
        }
        // First draw uses the initial savingsType of 1, before any radio change.
        loadSavingsChart()
    }

    /**
     * The toolbar title is the localized demand-response string.
     */
    override fun getToolbarConfig(): ToolbarConfig = buildToolbar(ResourceStrings.getString(R.string.ML_DemandResponse))

    fun onPreload() {
    }

    fun onPostLoad() {
    }

    /**
     * Every method casts to ScalarChartItem, which holds because loadSavingsChart fills the list
     * with only those. getLabel throws if secondaryLabel is null.
     */
    class ChartValueAccessor : BarComparator() {
        override fun getColor(value: ChartValue): Int {
            return (value as ScalarChartItem).index
        }

        override fun getLabel(value: ChartValue): String {
            return (value as ScalarChartItem).secondaryLabel!!
        }

        override fun getBarValue(value: ChartValue): Float {
            return value.value
        }
    }

    class LegendLabelFormatter(val chartData: ChartBuilder) : ChartValueFormatter() {
        /**
         * value is used directly as an index into items, so it must lie within 0 until the item
         * count (0 to 2 here); an item of another type gives an empty label, as does a null
         * primaryLabel.
         */
        override fun formatXLabel(value: Int, axis: XAxis?) = if (chartData.items[value] is ScalarChartItem) (chartData.items[value] as ScalarChartItem).primaryLabel ?: "" else ""

        /**
         * Same index rule as formatXLabel, returning secondaryLabel, or an empty string when it is
         * null or the item is of another type.
         */
        override fun getSecondaryFormattedValue(value: Int, axis: AxisBase?): String {
            return if (chartData.items[value] is ScalarChartItem) (chartData.items[value] as ScalarChartItem).secondaryLabel ?: "" else ""
        }
    }
}
