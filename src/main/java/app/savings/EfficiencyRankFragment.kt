/*
 * Draws two bar charts of efficiency ranking data: three comparison bars (above-me, you, below-me)
 * and one rank-number bar per month. fetchEfficiencyRank sends the account number, language and
 * user id to EfficiencyViewModel. The efficiencyRank observer turns the result into ChartValue
 * lists with buildRankItems and buildGenerationItems, then passes each list to
 * BarHelper.updateBarChart with its matching BarComparator accessor and axis formatter. The same
 * observer writes the latest rank into tvEfficiencyRank, while errors from the view model end the
 * progress state and show an alert. viewModel is lateinit, so initViewModel has to run before
 * observeViewModel or fetchEfficiencyRank touch it.
 */
package app.savings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chart.ChartValueFormatter
import app.data.AreaStats
import app.data.DoubleValue
import app.data.YearValue
import app.util.CommonUtils
import app.util.DateUtils
import app.util.NavigationMenuHelper
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.ugi.R
import com.pelnelio.ugi.R.id as ViewIds
import app.config.PreferenceHelper
import efficiency.EfficiencyViewModel
import graphics.ColorDrawableBuilder
import app.util.SessionManager
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import usage.BarComparator
import usage.ChartBuilder
import usage.ChartItems
import usage.ChartValue
import usage.GenerationChartData
import usage.RankChartData

class EfficiencyRankFragment : BaseFragment() {

    lateinit var viewModel: EfficiencyViewModel

    /**
     * Within this class it is read only as the starting capacity in buildRankItems and through
     * headerList, which returns this same list.
     */
    val rankItems = ArrayList<GoalHeader>()

    // The names DispatchingObserver kind 16 (this screen's rank result) uses.
    val headerList get() = rankItems
    fun getBarEntries(list: ArrayList<AreaStats.AreaComparison>) = buildRankItems(list)
    fun getLineEntries(list: ArrayList<AreaStats.RankEntry>?) = buildGenerationItems(list)
    val barChartConfig get() = rankValueAccessor
    val lineChartConfig get() = generationValueAccessor
    fun addLegendItem(label: String, color: Int) = addLegend(label, color)

    /**
     * Both observers use this fragment as lifecycle owner, and each call registers a new Observer
     * object on each LiveData.
     */
    override fun observeViewModel() {
        viewModel.efficiencyRank.observe(
            this,
            Observer { result ->
                dismissProgress()

                val recordsList = ArrayList<ChartValue>()
                // An absent areaStats becomes an empty list, which buildRankItems returns as an
                // empty series instead of indexing into it.
                recordsList.addAll(buildRankItems(result.areaStats ?: arrayListOf()))

                val rankBarChart = requireView().findViewById<BarChart>(ViewIds.rankBarChart)
                // The formatter wraps the same list the chart draws, so x index n is labelled with
                // the nth bar's label.
                rankBarChart.xAxis.valueFormatter = RankAxisFormatter(
                    RankChartData(recordsList)
                )

                BarHelper.updateBarChart(
                    rankBarChart,
                    recordsList,
                    rankValueAccessor,
                    R.drawable.ic_sample_monthly_bar,
                    0f,
                    CommonUtils.getColor(R.color.solar_light_blue),
                    CommonUtils.getColor(R.color.solar_light_blue),
                    100f,
                    0f,
                    true, true
                )

                val efficiencyRank = requireView().findViewById<TextView>(ViewIds.tvEfficiencyRank)
                // The rank circle shows the rankNo of the last rankings entry. With no rankings,
                // null reaches MyUsageUtils together with DEFAULT_INT (0) as the fallback
                // argument.
                efficiencyRank.text =  MyUsageUtils.getDisplayValueWithString(result.rankings?.lastOrNull()?.rankNo, DEFAULT_INT)
                efficiencyRank.setCircleShape(R.color.color_teal)

                val recordsGeneration = ArrayList<ChartValue>()
                // rankings may be null here, and buildGenerationItems returns an empty list for
                // null or empty input.
                recordsGeneration.addAll(buildGenerationItems(result.rankings))

                val generationBarChart = requireView().findViewById<BarChart>(ViewIds.generationBarChart)
                generationBarChart.xAxis.valueFormatter =
                    GenerationAxisFormatter(
                        GenerationChartData(recordsGeneration)
                    )

                BarHelper.updateBarChart(
                    generationBarChart,
                    recordsGeneration,
                    generationValueAccessor,
                    R.drawable.ic_sample_monthly_bar,
                    0f,
                    CommonUtils.getColor(R.color.solar_light_blue),
                    CommonUtils.getColor(R.color.solar_light_blue),
                    100f,
                    0f,
                    true, true
                )
            }
        )

        // Any error from the view model ends the progress state and shows the server's message.
        viewModel.errorMessage.observe(
            this,
            Observer { error ->
                dismissProgress()
                showAlertMessage(error)
                false
            }
        )
    }

    /**
     * Appends one legend cell, holding the label and a swatch filled with color, to layLegends.
     * context must be an Activity or the cast throws. Once the view is gone, the cell is inflated
     * but never added.
     */
    fun addLegend(label: String, color: Int) {
        val inflater = (context as Activity).layoutInflater
        // The cell is inflated with a null parent, so its root layout attributes are not applied
        // until addView gives it the Flexbox parent.
        val layLegend = inflater.inflate(R.layout.cell_item_usage_history_legend, null)
            .apply {
                val tvLegendText = findViewById<TextView>(ViewIds.tvLegendText)
                tvLegendText.text = label

                val tvLegendColor = findViewById<View>(ViewIds.tvLegendColor)
                val cdb = ColorDrawableBuilder()
                cdb.attrs.apply {
                    this.solidColor = color
                }
                tvLegendColor.background = cdb.build()
            }

        val layLegends = view?.findViewById<FlexboxLayout>(ViewIds.layLegends)
        layLegends?.addView(layLegend)
    }

    /** A failed request (messages) as an alert with the server's message. */
    fun showAlertMessage(response: app.network.TransactionResponse) {
        // A detached fragment has no activity, so nothing is shown. A null errorMessage is shown
        // as an empty string.
        val act = activity ?: return
        app.util.ScmAlertDialog.show2(response.errorMessage ?: "", act)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.efficiency_rank_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new request goes out each time the view is created.
        fetchEfficiencyRank()
    }

    fun fetchEfficiencyRank() {
        dismissProgress()
        viewModel.getEfficiencyRank(
            HashMap<String, String>().apply {
                // Without account info, AccountNumber and UserID are sent as empty strings.
                // LanguageCode uses the stored preference, with EN passed as the default.
                this["AccountNumber"] = SessionManager.getAccountInfo()?.accountNumber ?: ""
                this["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN")
                this["UserID"] = SessionManager.getAccountInfo()?.userId ?: ""
            }
        )
    }

    /**
     * The title text comes from NavigationMenuHelper under the key EFFICIENCY_RANK.
     */
    override fun getToolbarConfig(): ToolbarConfig? =
        buildToolbar(NavigationMenuHelper.instance.getTitle("EFFICIENCY_RANK"))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    /**
     * Reads only the first AreaComparison and returns exactly three bars, in the order above-me,
     * you, below-me; an empty list gives no bars. Bar heights are never negative, and the sign is
     * carried by colour instead. For example, myDifference -5.2 becomes a 5.2 bar in
     * efficiency_low, and +5.2 becomes a 5.2 bar in icon_color_green.
     */
    fun buildRankItems(resultRank: ArrayList<AreaStats.AreaComparison>): ArrayList<ChartValue> {
        if (resultRank.isEmpty()) return ArrayList()

        val rank = resultRank[0]
        val items = ArrayList<ChartValue>(rankItems.size)

        // A missing value is not tolerated here: the cast to Float fails on null.
        when {
            // For aboveMe, a negative value is drawn as 0 in efficiency_low, a positive one at its
            // own value in icon_color_green, and 0 as 0 in efficiency_low. So -3 gives a
            // zero-height bar, labelled with aboveMeHomes.
            0f > rank.aboveMe?.toFloat() as Float -> {
                items.add(DoubleValue(0.0, "${rank.aboveMeHomes} ${getMlString(R.string.ML_neighbour_rank)}").apply { setColor(CommonUtils.getColor(R.color.efficiency_low)) })
            }

            0f < rank.aboveMe?.toFloat() as Float -> {
                items.add(DoubleValue(rank.aboveMe?.toDouble() ?: 0.0 , "${rank.aboveMeHomes} ${getMlString(R.string.ML_neighbour_rank)}").apply { setColor(CommonUtils.getColor(R.color.icon_color_green)) })
            }

            else -> {
                items.add(DoubleValue(0.0, "${rank.aboveMeHomes} ${getMlString(R.string.ML_neighbour_rank)}").apply { setColor(CommonUtils.getColor(R.color.efficiency_low)) })
            }
        }

        when {
            // For myDifference, a negative value is negated (-5.2 gives 5.2 in efficiency_low) and
            // a positive one keeps its value in green. Exactly 0 is a zero bar in green, unlike
            // the zero case of the other two bars.
            0f > rank.myDifference?.toFloat() as Float -> {
                items.add(DoubleValue((rank.myDifference?.toDouble()?.times(-1)) ?: 0.0 , getMlString(R.string.ML_Budget_My_Lbl_You)).apply { setColor(CommonUtils.getColor(R.color.efficiency_low)) })
            }

            0f < rank.myDifference?.toFloat() as Float -> {
                items.add(DoubleValue(rank.myDifference?.toDouble() ?: 0.0 , getMlString(R.string.ML_Budget_My_Lbl_You)).apply { setColor(CommonUtils.getColor(R.color.icon_color_green)) })
            }

            else -> {
                items.add(DoubleValue(0.0, getMlString(R.string.ML_Budget_My_Lbl_You)).apply { setColor(CommonUtils.getColor(R.color.icon_color_green)) })
            }
        }

        when {
            // For belowMe, a negative value is negated and a positive one is kept. Zero is drawn
            // as 0, and all three cases use efficiency_low.
            0f > rank.belowMe?.toFloat() as Float -> {
                items.add(DoubleValue((rank.belowMe?.let { -1 * it.toDouble() }) ?: 0.0 , "${rank.belowMeHomes} ${getMlString(R.string.ML_neighbour_rank)}").apply { setColor(CommonUtils.getColor(R.color.efficiency_low)) })
            }

            0f < rank.belowMe?.toFloat() as Float -> {
                items.add(DoubleValue(rank.belowMe?.toDouble() ?: 0.0 , "${rank.belowMeHomes} ${getMlString(R.string.ML_neighbour_rank)}").apply { setColor(CommonUtils.getColor(R.color.efficiency_low)) })
            }

            else -> {
                items.add(DoubleValue(0.0, "${rank.belowMeHomes} ${getMlString(R.string.ML_neighbour_rank)}").apply { setColor(CommonUtils.getColor(R.color.efficiency_low)) })
            }
        }

        return items
    }

    /**
     * Reads bar height, label and colour from the DoubleValue items built by buildRankItems. Any
     * other ChartValue type fails the casts, and a null label throws on the !! assertion.
     */
    val rankValueAccessor = object : BarComparator() {

        override fun getBarValue(scmChartData: ChartValue) = scmChartData.getValue()

        override fun getLabel(data: ChartValue) = (data as DoubleValue).getLabel()!!

        override fun getColor(scmChartData: ChartValue) = (scmChartData as DoubleValue).getColor()
    }

    /**
     * Maps each RankEntry, in input order, to one YearValue whose value is rankNo, or 0 when
     * missing. The month is reduced by one before formatMonthName, so month 3 is passed as 2. A
     * null month name becomes an empty label.
     */
    fun buildGenerationItems(rankEntry: ArrayList<AreaStats.RankEntry>?): ArrayList<ChartValue> {
        if (rankEntry.isNullOrEmpty()) return ArrayList()

        val generationItems = ArrayList<ChartValue>(rankEntry.size)

        rankEntry.forEach {
            generationItems.add(
                YearValue(
                    it.rankNo ?: "0",
                    it.year,
                    DateUtils.formatMonthName(it.year.toInt(), it.month.toInt() - 1) ?: ""
                ).apply { setColor(CommonUtils.getColor(R.color.solar_generation_color)) }
            )
        }

        return generationItems
    }

    /**
     * Plays the same role as rankValueAccessor for the YearValue items from buildGenerationItems,
     * and other ChartValue types fail the casts.
     */
    val generationValueAccessor = object : BarComparator() {

        override fun getBarValue(scmChartData: ChartValue) = scmChartData.getValue()

        override fun getLabel(data: ChartValue) = (data as YearValue).getLabel()

        override fun getColor(scmChartData: ChartValue) = (scmChartData as YearValue).getColor()
    }

    /**
     * Turns an x index into the label of the DoubleValue at that position, and an index outside
     * items throws. Y values are truncated to whole numbers, so 12.7 shows as 12.
     */
    class RankAxisFormatter(val chartData: RankChartData) : ChartValueFormatter() {
        override fun formatXLabel(value: Int, xAxis: com.github.mikephil.charting.components.XAxis?): String {
            return (chartData.items[value] as DoubleValue).getLabel().toString()
        }

        override fun formatYLabel(value: Float, yAxis: com.github.mikephil.charting.components.AxisBase?): String {
            return value.toInt().toString()
        }
    }

    /**
     * X labels join the month label with the year minus its first two characters, so label Mar and
     * year 2021 give Mar '21. A year shorter than two characters makes substring throw.
     */
    class GenerationAxisFormatter(val chartData: GenerationChartData) : ChartValueFormatter() {
        override fun formatXLabel(value: Int, xAxis: com.github.mikephil.charting.components.XAxis?): String {
            return (chartData.items[value] as YearValue).getLabel() + " '" + (chartData.items[value] as YearValue).getYear().substring(2)
        }

        override fun formatYLabel(value: Float, yAxis: com.github.mikephil.charting.components.AxisBase?): String {
            return value.toInt().toString()
        }
    }

    /** RankAxisFormatter's labels over the bar series DispatchingObserver kind 16 builds. */
    class BarLabelFormatter(val chartData: ChartBuilder) : ChartValueFormatter() {
        override fun formatXLabel(value: Int, xAxis: com.github.mikephil.charting.components.XAxis?): String = (chartData.items[value] as DoubleValue).label.toString()
        override fun formatYLabel(value: Float, yAxis: com.github.mikephil.charting.components.AxisBase?): String = value.toInt().toString()
    }

    /** GenerationAxisFormatter's labels ("Mar '21") over the line series DispatchingObserver kind 16 builds. */
    class LineLabelFormatter(val chartData: ChartItems) : ChartValueFormatter() {
        override fun formatXLabel(value: Int, xAxis: com.github.mikephil.charting.components.XAxis?): String =
            (chartData.items[value] as YearValue).label + " '" + (chartData.items[value] as YearValue).year.substring(2)
        override fun formatYLabel(value: Float, yAxis: com.github.mikephil.charting.components.AxisBase?): String = value.toInt().toString()
    }

    companion object {
        /**
         * Fallback argument for the rank circle text when no ranking is present.
         */
        const val DEFAULT_INT = 0
        const val DEFAULT_CODE = 0
    }
}
