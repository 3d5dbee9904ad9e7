/*
 * Shows a savings amount against a target as a two-bar chart, with legend rows and axis label
 * formatting. When the view is created, the fragment posts an account-keyed request through the
 * view model's repository and observes the view model's yearlyGoal and client data.
 * buildChartEntries turns savingValue and targetValue into two DoubleValue entries whose rank
 * field holds the bar colour. ChartEntryAccessor reads each bar's colour, label and value back
 * from those entries, and ChartLabelFormatter supplies the axis text. initViewModel must assign
 * viewModel before observeViewModel or onViewCreated runs, because it is lateinit.
 */
package app.savings

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.chart.ChartValueFormatter
import app.config.AppConfig
import app.data.DoubleValue
import efficiency.EfficiencyViewModel
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import graphics.ColorDrawableBuilder
import app.loader.MetricSystemLoader
import usage.BarComparator
import usage.ChartBuilder
import usage.ChartValue
import app.util.SessionManager
import app.observers.ObserverDispatcher
import app.observers.ScreenObserver
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import android.widget.LinearLayout
import logging.ErrorLogger
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class GoalVsSavingFragment : BaseFragment() {
    // The legend row container of goal_vs_saving_fragment.
    private val layLegends: LinearLayout? get() = view?.findViewById(R.id.layLegends)


    /**
     * Reading this before initViewModel assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EfficiencyViewModel

    /**
     * buildChartEntries reads this value and savingValue; each stays 0.0 and draws a zero bar
     * until assigned.
     */
    var targetValue = 0.0
    var savingValue = 0.0

    val accessor: BarComparator = ChartEntryAccessor()


    /**
     * Because inflate gets a null parent, layout params from the cell's root are dropped. If the
     * view is gone, layLegends is null and the row is silently skipped. The cast throws if context
     * is not an Activity.
     */
    fun addLegendItem(strText: String, colorID: Int) {
        val layItem = (context as Activity).layoutInflater
            .inflate(R.layout.cell_item_usage_history_legend, null)

        layItem.findViewById<TextView>(R.id.tvLegendText).text = strText

        layItem.findViewById<View>(R.id.tvLegendColor).background = ColorDrawableBuilder().apply {
            attrs.solidColor = ContextCompat.getColor(requireContext(), colorID)
            // Converts 4dp to pixels and truncates, so a density of 2.75 gives 11px.
            setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt())
        }.build()

        layLegends?.addView(layItem)
    }


    /**
     * Saving is added first and target second, so formatXLabel's index 0 is saving and index 1 is
     * target.
     */
    fun buildChartEntries(): ArrayList<ChartValue> {
        val data = ArrayList<ChartValue>(2)
        val aValue = DoubleValue(savingValue, getMlString(R.string.ML_BudgetBill_Saving)).apply {
            val typedValue1 = TypedValue()
            requireActivity().theme.resolveAttribute(R.attr.listIconColor, typedValue1, true)

            // When the theme attribute resolves to a colour int, rank takes that colour. Otherwise
            // it gets -1, which as ARGB is opaque white.
            rank = when (typedValue1.type) {
                in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> {
                    // it is a color !
                    typedValue1.data
                }

                else -> {
                    -1
                }
            }
        }
        val bValue = DoubleValue(targetValue, getMlString(R.string.ML_BILLING_Label_Target)).apply {
            rank =
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.previous_usage)
        }
        data.add(aValue)
        data.add(bValue)
        return data
    }


    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    @SuppressLint("ResourceAsColor")
    override fun observeViewModel() {
        viewModel.yearlyGoal.observe(this, ScreenObserver(this, 25))
        viewModel.client.observe(this, ObserverDispatcher(this, 28))
    }


    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.goal_vs_saving_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A logged-in user with no account info sends empty strings, while a logged-out user sends "0"
     * for both fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dismissProgress()
        val accountData = HashMap<String, String>()
        if (SessionManager.isLoggedIn) {
            accountData["AccountNumber"] = SessionManager.getAccountInfo()?.accountNumber ?: ""
            accountData["UserId"] = SessionManager.getAccountInfo()?.userId ?: ""
        } else {
            accountData["AccountNumber"] = "0"
            accountData["UserId"] = "0"
        }
        // Nothing is returned here, and no result is read on this path.
        viewModel.getRepository().post("https://service.example/API/Efficiency/GetMyYearlyGoal", "GetMyYearlyGoal", accountData)

    }


    /**
     * Every method casts to DoubleValue, so any other ChartValue type throws ClassCastException.
     * getLabel also throws on a null label.
     */
    class ChartEntryAccessor : BarComparator() {
        override fun getColor(scmChartData: ChartValue): Int {
            return (scmChartData as DoubleValue).rank
        }

        override fun getLabel(o1: ChartValue): String {
            return (o1 as DoubleValue).label!!
        }

        override fun getBarValue(scmChartData: ChartValue): Float {
            return scmChartData.value
        }
    }

    class ChartLabelFormatter(val chartData: ChartBuilder) : ChartValueFormatter() {
        /**
         * When configMap is empty, this blocks the calling thread until the loader finishes.
         * Loader failures are only logged, and the "$" fallback is then used. The value is
         * truncated toward zero, so 1234.9 becomes "$1234".
         */
        override fun formatYLabel(value: Float, axis: AxisBase?): String {
            val builder = StringBuilder()
            // Loads the configuration on a worker thread when it is not loaded yet
            if (AppConfig.configMap.isEmpty()) {
                var result: Any = ArrayList<Any>()
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(MetricSystemLoader.INSTANCE)
                // shutdown still lets the submitted task run, and the worker thread ends once that
                // task is done.
                executor.shutdown()
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                result as ArrayList<*>
            }
            val symbol = AppConfig.configMap["CurrencyFormat"]
            return builder.append(symbol ?: "$").append(value.toInt()).toString()
        }

        override fun formatXLabel(value: Int, axis: XAxis?): String {

            // value is used directly as an index into items, so an index outside 0..1 throws
            // IndexOutOfBoundsException.
            return (chartData.items[value] as DoubleValue).label!!
        }
    }
}
