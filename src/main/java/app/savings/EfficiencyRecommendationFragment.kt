/*
 * Shows either a start-survey panel or, when the isSurvey argument is true, a goal-recommendation
 * panel with three display seekbars, rank circles and a graph. In survey mode, onViewCreated hides
 * the seekbar thumbs, attaches touch listeners and calls fetchRecommendations. The recommendations
 * observer stores the NeighbourComparison in rankData, writes the year, savings and goal values
 * into the views, then calls showGraph(false). showGraph sets the legend visibility from
 * powerSelected and effectiveSelected and puts a new RecommendationGraphFragment, carrying
 * rankData, into containerLayout. viewModel is lateinit and must be set by initViewModel before
 * observeViewModel or fetchRecommendations run.
 */
package app.savings

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.clicks.ClickDispatcher
import app.data.NeighbourComparison
import app.util.hide
import app.util.show
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.ugi.R
import com.pelnelio.ugi.R.id as ViewIds
import app.config.PreferenceHelper
import efficiency.EfficiencyViewModel
import graphics.ColorDrawableBuilder
import app.util.SessionManager
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import ui.efficiency.ConsumeTouchListener2
import ui.efficiency.ModeTouchListener

class EfficiencyRecommendationFragment : BaseFragment() {

    /**
     * Read once in onCreate from the fragment arguments. In onViewCreated it decides which of the
     * two panels is visible and whether data is fetched.
     */
    var isSurvey = false
    /**
     * Holds the latest recommendations result and stays null until the first one arrives.
     * showGraph serializes it into the graph fragment's arguments, so a null here reaches the
     * graph as null.
     */
    var rankData: NeighbourComparison? = null
    /**
     * Legend flag for the power graph, read by showGraph together with effectiveSelected.
     */
    var powerSelected = false
    var graphFragmentHolder: ActionCallback? = null
    lateinit var viewModel: EfficiencyViewModel
    /**
     * Legend flag for the non-power graph, and the one that applies after each result because the
     * observer calls showGraph(false).
     */
    var effectiveSelected = false

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        // Each result replaces rankData and rewrites all the value views before the graph is
        // rebuilt.
        viewModel.recommendations.observe(
            this,
            Observer {  result ->
                dismissProgress()

                rankData = result

                // A missing displayYear sets the text to null, which a TextView shows as empty.
                requireView().findViewById<TextView>(ViewIds.yearText).text = rankData?.currentYearGasPowerGoalSetting?.displayYear

                val yearlyPower = rankData?.currentYearGasPowerGoalSetting?.yearlyEstimatedPowerCostSetting

                val annualSavings = yearlyPower?.div((yearlyPower.toFloat().div(12f)))
                // bubbleText shows gappedValueCaluclate, with 0 passed as the fallback when any
                // link in the chain is null.
                requireView().findViewById<TextView>(ViewIds.bubbleText).text = MyUsageUtils.getDisplayValueWithString(rankData?.yearlyEstimatedData?.gappedValueCaluclate, 0)
                // The formatted savings value is inserted into the
                // ML_BestSelfEfficiency_Lbl_YouSave string through getString's format arguments.
                requireView().findViewById<TextView>(ViewIds.savingText).text = getString(R.string.ML_BestSelfEfficiency_Lbl_YouSave, MyUsageUtils.getDisplayValueWithString(annualSavings, 0))

                // Every branch fills the same nine views in the same order, each from a different
                // object: currentYearGasPowerGoalSetting, currentYearGasGoalSetting or
                // currentYearPowerGoalSetting.
                when("Gas/Power") {
                    "Gas/Power" -> {
                        // The seekbar and allNeighbourText both read yearlyEstimatedValue, so the
                        // bar position matches the number. A missing value sets progress 0, and
                        // SeekBar clamps any value outside its range.
                        requireView().findViewById<SeekBar>(ViewIds.allNeighbourSeekbar).progress = rankData?.currentYearGasPowerGoalSetting?.yearlyEstimatedValue?.toInt() ?: 0
                        requireView().findViewById<TextView>(ViewIds.allNeighbourText).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasPowerGoalSetting?.yearlyEstimatedValue, 0)

                        val allNeigbourTextRank = requireView().findViewById<TextView>(ViewIds.allNeigbourTextRank)
                        allNeigbourTextRank.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasPowerGoalSetting?.yearlyEstimatedRank, "0")

                        allNeigbourTextRank.setCircleShape(R.color.color_grey)

                        requireView().findViewById<TextView>(ViewIds.youSeekbarText).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasPowerGoalSetting?.goalSetting, 0)
                        requireView().findViewById<SeekBar>(ViewIds.youSeekbar).progress = rankData?.currentYearGasPowerGoalSetting?.goalSetting?.toInt() ?: 0

                        requireView().findViewById<TextView>(ViewIds.yourRankText).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasPowerGoalSetting?.goalRank, "0")

                        val yourRankText = requireView().findViewById<TextView>(ViewIds.yourRankText)
                        yourRankText.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasPowerGoalSetting?.goalRank, "0")

                        yourRankText.setCircleShape(R.color.color_grey)

                        // The effective-goal text and effectiveSeekbar read the same
                        // myEffectiveGoalSetting field, so the text and the bar stay in step.
                        requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSetting).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasPowerGoalSetting?.myEffectiveGoalSetting, 0)
                        requireView().findViewById<SeekBar>(ViewIds.effectiveSeekbar).progress = rankData?.currentYearGasPowerGoalSetting?.myEffectiveGoalSetting?.toInt() ?: 0

                        requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSettingRank).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasPowerGoalSetting?.myEffectiveGoalRank, "0")


                        val myEffectiveGoalSettingRank = requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSettingRank)
                        myEffectiveGoalSettingRank.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasPowerGoalSetting?.myEffectiveGoalRank, "0")

                        myEffectiveGoalSettingRank.setCircleShape(R.color.color_grey)

                    }

                    "Gas" -> {
                        // Same views as the branch above, fed from currentYearGasGoalSetting.
                        requireView().findViewById<SeekBar>(ViewIds.allNeighbourSeekbar).progress = rankData?.currentYearGasGoalSetting?.yearlyEstimatedValue?.toInt() ?: 0
                        requireView().findViewById<TextView>(ViewIds.allNeighbourText).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasGoalSetting?.yearlyEstimatedValue, 0)

                        val allNeigbourTextRank = requireView().findViewById<TextView>(ViewIds.allNeigbourTextRank)
                        allNeigbourTextRank.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasGoalSetting?.yearlyEstimatedRank, "0")

                        allNeigbourTextRank.setCircleShape(R.color.color_grey)

                        requireView().findViewById<TextView>(ViewIds.youSeekbarText).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasGoalSetting?.goalSetting, 0)
                        requireView().findViewById<SeekBar>(ViewIds.youSeekbar).progress = rankData?.currentYearGasGoalSetting?.goalSetting?.toInt() ?: 0

                        requireView().findViewById<TextView>(ViewIds.yourRankText).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasGoalSetting?.goalRank, "0")

                        val yourRankText = requireView().findViewById<TextView>(ViewIds.yourRankText)
                        yourRankText.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasGoalSetting?.goalRank, "0")

                        yourRankText.setCircleShape(R.color.color_grey)


                        requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSetting).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasGoalSetting?.myEffectiveGoalSetting, 0)
                        requireView().findViewById<SeekBar>(ViewIds.effectiveSeekbar).progress = rankData?.currentYearGasGoalSetting?.myEffectiveGoalSetting?.toInt() ?: 0

                        requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSettingRank).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasGoalSetting?.myEffectiveGoalRank, "0")

                        val myEffectiveGoalSettingRank = requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSettingRank)
                        myEffectiveGoalSettingRank.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearGasGoalSetting?.myEffectiveGoalRank, "0")

                        myEffectiveGoalSettingRank.setCircleShape(R.color.color_grey)

                    }

                    "Power" -> {
                        // Same views again, fed from currentYearPowerGoalSetting.
                        requireView().findViewById<SeekBar>(ViewIds.allNeighbourSeekbar).progress = rankData?.currentYearPowerGoalSetting?.yearlyEstimatedValue?.toInt() ?: 0
                        requireView().findViewById<TextView>(ViewIds.allNeighbourText).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearPowerGoalSetting?.yearlyEstimatedValue, 0)


                        val allNeigbourTextRank = requireView().findViewById<TextView>(ViewIds.allNeigbourTextRank)
                        allNeigbourTextRank.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearPowerGoalSetting?.yearlyEstimatedRank, "0")

                        allNeigbourTextRank.setCircleShape(R.color.color_grey)

                        requireView().findViewById<TextView>(ViewIds.youSeekbarText).text = rankData?.currentYearPowerGoalSetting?.goalSetting
                        requireView().findViewById<SeekBar>(ViewIds.youSeekbar).progress = rankData?.currentYearPowerGoalSetting?.goalSetting?.toInt() ?: 0

                        requireView().findViewById<TextView>(ViewIds.yourRankText).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearPowerGoalSetting?.goalRank, "0")

                        val yourRankText = requireView().findViewById<TextView>(ViewIds.yourRankText)
                        yourRankText.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearPowerGoalSetting?.goalRank, "0")

                        yourRankText.setCircleShape(R.color.color_grey)


                        requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSetting).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearPowerGoalSetting?.myEffectiveGoalSetting, 0)
                        requireView().findViewById<SeekBar>(ViewIds.effectiveSeekbar).progress = rankData?.currentYearPowerGoalSetting?.myEffectiveGoalSetting?.toInt() ?: 0

                        requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSettingRank).text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearPowerGoalSetting?.myEffectiveGoalRank, "0")

                        val myEffectiveGoalSettingRank = requireView().findViewById<TextView>(ViewIds.myEffectiveGoalSettingRank)
                        myEffectiveGoalSettingRank.text = MyUsageUtils.getDisplayValueWithString(rankData?.currentYearPowerGoalSetting?.myEffectiveGoalRank, "0")

                        myEffectiveGoalSettingRank.setCircleShape(R.color.color_grey)


                    }
                }

                // The graph is rebuilt after each result so it receives the new rankData. false
                // selects the non-power graph, so the legend follows effectiveSelected.
                showGraph(false)
            }
        )

        // Errors end the progress state and show the server's message as an alert.
        viewModel.errorMessage.observe(
            this,
            Observer {
                dismissProgress()
                showAlertMessage(it)
            }
        )
    }

    /**
     * Sends the account number and user id from the session, or empty strings when no account info
     * is stored, plus the saved language code with EN passed as the default. The result arrives
     * through the recommendations observer.
     */
    fun fetchRecommendations() {
        dismissProgress()
        viewModel.getRecommendations(
            HashMap<String, String>().apply {
                this["AccountNumber"] = SessionManager.getAccountInfo()?.accountNumber ?: ""
                this["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN")
                this["UserId"] = SessionManager.getAccountInfo()?.userId ?: ""
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both leave isSurvey false, so the start-survey panel
        // is shown.
        isSurvey = arguments?.getBoolean("isSurvey", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.efficiency_recomendation, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ratingBar = view.findViewById<RatingBar>(ViewIds.ratingBar)
        // Gives the rating bar an accessibility description from a localized string.
        ratingBar.contentDescription = getMlString(R.string.ML_Rating_Bar)

        // Exactly one of startSurvey and recommendationLayout is visible. The other is GONE, so it
        // takes no layout space.
        when (isSurvey) {
            true ->  {
                view.findViewById<LinearLayout>(ViewIds.startSurvey).visibility = View.GONE
                view.findViewById<LinearLayout>(ViewIds.recommendationLayout).visibility = View.VISIBLE

                // mutate() gives this SeekBar its own thumb drawable state, so alpha 0 hides only
                // this thumb and not others sharing the same constant state.
                view.findViewById<SeekBar>(ViewIds.youSeekbar).thumb.mutate().alpha = 0
                view.findViewById<SeekBar>(ViewIds.youSeekbar).setOnTouchListener(ModeTouchListener.THIRD_INSTANCE)

                view.findViewById<SeekBar>(ViewIds.effectiveSeekbar).thumb.mutate().alpha = 0
                view.findViewById<SeekBar>(ViewIds.effectiveSeekbar).setOnTouchListener(ConsumeTouchListener2.consumeTouchAlt)


                view.findViewById<SeekBar>(ViewIds.allNeighbourSeekbar).thumb.mutate().alpha = 0
                view.findViewById<SeekBar>(ViewIds.allNeighbourSeekbar).setOnTouchListener(ModeTouchListener.THIRD_INSTANCE)

                // Data is requested only in survey mode, since the start-survey panel shows none.
                fetchRecommendations()

                // The safe call means a layout without segmentGroup simply gets no listener.
                // GasPowerCheckListener receives this fragment.
                view.findViewById<SegmentedGroup>(ViewIds.segmentGroup)?.setOnCheckedChangeListener(
                    GasPowerCheckListener(
                   this
                )
                )
            }

            false -> {
                view.findViewById<LinearLayout>(ViewIds.startSurvey).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(ViewIds.recommendationLayout).visibility = View.GONE

                // Clicks on btnSubmit go to ClickDispatcher with this fragment and the code 10.
                view.findViewById<SCMButton>(ViewIds.btnSubmit).setOnClickListener(
                    ClickDispatcher(this, 10)
                )
            }
        }

    }

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    /**
     * Shows the legend row when the requested graph's flag is set: power with powerSelected, or
     * non-power with effectiveSelected. For example, power true with powerSelected false hides it.
     * The method then puts a fresh RecommendationGraphFragment into containerLayout, with rankData
     * under data and the flag under isPower.
     */
    fun showGraph(power: Boolean) {
        val bundle = Bundle().apply {
            putSerializable("data", rankData)
            putBoolean("isPower", power)
        }

        when {
            power && powerSelected -> {
                view?.findViewById<FlexboxLayout>(ViewIds.layLegends)?.apply {
                    show(this)
                }
            }
            !power && effectiveSelected -> {
                view?.findViewById<FlexboxLayout>(ViewIds.layLegends)?.apply {
                    show(this)
                }
            }
            else -> {
                view?.findViewById<FlexboxLayout>(ViewIds.layLegends)?.apply {
                    hide(this)
                }
            }
        }

        // The child manager ties the graph fragment to this fragment. replace removes any graph
        // already in containerLayout, so at most one graph is attached there.
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(ViewIds.containerLayout, RecommendationGraphFragment().apply { arguments = bundle }, "EfficiencyRecommendationGraph")
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // commit() runs asynchronously, and it throws IllegalStateException if called after the
        // host's state has been saved.
        transaction.commit()
    }

    /**
     * Appends one legend cell with the label and a swatch of color to layLegends. It needs an
     * Activity context for the cast, and after the view is gone the cell is never added.
     */
    fun addLegend(label: String, color: Int) {
        val inflater = (context as Activity).layoutInflater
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
        // With no activity attached nothing is shown, and a null message becomes an empty string.
        val act = activity ?: return
        app.util.ScmAlertDialog.show2(response.errorMessage ?: "", act)
    }

    companion object {
        const val DEFAULT_INT = 0
    }

}
