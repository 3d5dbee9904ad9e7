/*
 * Shows a full-screen dialog where the user edits a usage filter: period, date, unit, net-usage
 * and weather switches, and meter. The opener sets the public fields, mainly filter and
 * utilityType, before the view is created. onViewCreated copies the filter's current selection
 * into selectedMeter and selectedDate, then calls bindFilter, which shows or hides each control
 * from the filter's flags and checks the saved choices. configureView runs after that, posted to
 * the view's queue, and shows again any checked duration button. Apply and meter taps go to
 * separate listener classes that receive this sheet and read its controls back.
 */
package app.filter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.RadioButton
import android.widget.TextView
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import app.loader.MetricSystemLoader
import app.util.hide
import app.util.show
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMSwitchButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker
import com.pelnelio.ugi.R
import app.config.AppConfig
import logging.ErrorLogger
import resources.ResourceStrings
import app.util.SessionManager
import toolbar.LazyFactory
import usage.MeterDetails
import usage.UsageViewModel
import v4.OutageListCallback
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Holds its state in public JVM fields so that Java click handlers and the opener can read and
 * write them directly.
 */
class UsageFilterBottomSheet : BaseDialogFragment() {
    /**
     * Receives the filter when the user applies it; it stays null until the opener assigns one.
     */
    @JvmField var listener: ApplyListener? = null
    /** The utility whose filter the sheet shows (1 power, 2 water, 3 gas); the opener sets it. */
    @JvmField var utilityType = 1
    /**
     * Starts at -1 and holds the utility type once bindFilter has run, so -1 means the sheet has
     * not been bound yet.
     */
    @JvmField var selectedUnit = -1
    /**
     * Copied from the filter's selection in onViewCreated; a null value leaves the calendar and
     * month picker on their defaults.
     */
    @JvmField var selectedDate: Date? = null
    /**
     * Supplies both the flags that decide which controls are visible and the saved selection; if
     * it is null, onViewCreated skips binding and configureView shows every duration option.
     */
    @JvmField var filter: UsageViewModel? = null
    /**
     * Assigned from the filter's current item before bindFilter reads it to build the meter row
     * text.
     */
    @JvmField var selectedMeter: MeterDetails? = null

    /** A view of the sheet by id (the Java click listeners read its radio groups and switches). */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Uses STYLE_NORMAL with the app theme, so the dialog is drawn with the full app theme rather
     * than a dialog frame.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    /**
     * Only inflates the layout; all binding is left to onViewCreated, where the view already
     * exists for the lookups to use.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.usage_filter_bottom_sheet, container, false)
        return view
    }

    /**
     * Stretches the dialog window to match the parent in both directions, which makes the sheet
     * full screen. This happens in onStart because the dialog's window is ready by then.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog!!.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Builds the toolbar, caps the calendar, binds the filter and wires the two click handlers, in
     * that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filterTitle = ResourceStrings.getString(R.string.ML_Filter_Usage)
        val toolbarConfig = ToolbarConfig().apply {
            // Sets the left icon to the arrow glyph with a click that dismisses the sheet, and
            // gives it a "go back" accessibility label.
            ToolbarConfig.`setLeftIcon$default`(
                this,
                GlobalAccess.getAppContext().getString(R.string.scm_arrow_left),
                object :
                    View.OnClickListener {
                    override fun onClick(view: View?) {
                        view?.context?.let {
                            // Dismisses only when the clicked view still has a context, so a
                            // detached view does nothing.
                            dismiss()
                        }
                    }
                },
                1,
                GlobalAccess.getAppContext().resources.getString(R.string.go_back),
                0, 16
            )
            // Uses the same filter title for the visible center text and for the toolbar's
            // accessibility text.
            ToolbarConfig.`setCenterText$default`(this, filterTitle, 0, 2)
            ToolbarConfig.`setToolbarAccessibilityText$default`(this, filterTitle, 0, 2)
        }

        (context as? Activity)?.apply {
            // Sets up the toolbar only when the context is an Activity; in any other host the
            // toolbar is left unconfigured.
            LazyFactory.setupToolbar(this, toolbarConfig, view)
        }

        val calendar: Calendar = Calendar.getInstance()
        view.findViewById<CalendarView?>(R.id.calendarView)?.apply {
            // Caps the calendar at the current moment, so days after the sheet opened cannot be
            // picked.
            maxDate = calendar.timeInMillis
        }
        // Runs configureView after the current message, so it sees the checked states that
        // bindFilter sets below and can show a checked option even when bindFilter hid it.
        view.post {
            configureView()
        }
        // The sheet opens on the opener's filter and meter; Apply hands it to the listener,
        // the meter row picks another meter.
        filter?.let {
            selectedMeter = it.currentItem
            selectedDate = it.getFilterSelection().date
            // Passes utilityType as the unit, the selection's code as the selected unit, and the
            // selection's unit as the duration type. The parameter names of bindFilter follow this
            // mapping, not the field names.
            bindFilter(utilityType, it.getFilterSelection().code, it, selectedDate, it.getFilterSelection().isSelected, it.getFilterSelection().unit)
        }
        // The click handlers are separate classes that get this sheet; the ints passed with it are
        // their own selectors.
        view.findViewById<View>(R.id.btnApply).setOnClickListener(ApplyClickListener(this, 2))
        view.findViewById<View>(R.id.txtSelectedMeter).setOnClickListener(app.address.DoneClickListener(this, 5))

    }


    /**
     * Each control is looked up through the nullable view, so a call made before the view exists
     * or after it is destroyed only records the unit and changes nothing on screen.
     */
    fun bindFilter(
        unit: Int,
        selectedUnit: String,
        filter: UsageViewModel,
        date: Date?,
        switchOn: Boolean,
        durationType: String
    ) {
        // Stores the utility type in the field, while the string parameter of the same name is a
        // code that is only compared below.
        this.selectedUnit = unit
        if (date != null) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            view?.findViewById<CalendarView?>(R.id.calendarView)?.apply {
                setDate(calendar.timeInMillis)
            }
            view?.findViewById<MonthPicker?>(R.id.monthPicker)?.apply {
                // Passes Calendar's zero-based month, so a March date gives 2.
                setActivatedMonth((calendar[Calendar.MONTH]))
            }
            view?.findViewById<MonthPicker?>(R.id.monthPicker)?.apply {
                setActivatedYear(calendar[Calendar.YEAR])
            }
        }
        view?.findViewById<SCMSwitchButton>(R.id.swNetUsage)?.apply {
            isChecked = switchOn
        }
        view?.findViewById<SCMSwitchButton>(R.id.swWeather)?.apply {
            // The weather switch reflects the selection's isActive flag, while the net-usage
            // switch above uses the switchOn argument.
            isChecked = filter.getFilterSelection().isActive
        }

        when {
            (filter.weatherOverlay
                    && (durationType == "H" || durationType == "D")) -> {
                view?.findViewById<SCMSwitchButton?>(R.id.swWeather)?.show()
                view?.findViewById<View?>(R.id.weather_divider)?.show()
            }

            else -> {
                view?.findViewById<SCMSwitchButton?>(R.id.swWeather)?.hide()
                view?.findViewById<View?>(R.id.weather_divider)?.hide()

            }
        }

        val accountInfo = SessionManager.getAccountInfo()
        // Strips spaces and splits on commas, so "AMI, PV" becomes ["AMI", "PV"]. If there is no
        // account info the list is null, the `== true` test below fails, and net usage stays
        // hidden.
        val meterTypeList = accountInfo?.meterType?.replace(" ", "")?.split(",")

        when {
            // Net usage needs both the filter's solar flag and an exact "PV" entry in the
            // account's meter types.
            filter.solarEnabled && meterTypeList?.contains("PV") == true -> {
                view?.findViewById<View>(R.id.netusage_divider)?.apply {
                    show()
                }
                view?.findViewById<SCMSwitchButton?>(R.id.swNetUsage)?.apply {
                    show()
                }
            }

            else -> {
                view?.findViewById<View>(R.id.netusage_divider)?.apply {
                    hide()
                }
                view?.findViewById<SCMSwitchButton>(R.id.swNetUsage)?.apply {
                    hide()
                }
            }
        }

        view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
            ?.findViewById<RadioButton?>(R.id.rbUsageUnitType1)?.apply {

                // When the metric values are empty, the loader runs on a one-shot executor and
                // this thread blocks on future.get until it finishes. Interrupts and loader
                // exceptions are logged, and execution continues either way.
                if (AppConfig.metricSystemValues.isEmpty()) {
                    // Loads the metric system on a background thread and waits for the result
                    var result: Any? = ArrayList<Any>()
                    val service: ExecutorService = Executors.newSingleThreadExecutor()
                    val future: Future<*> = service.submit(MetricSystemLoader.INSTANCE)
                    service.shutdown()
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val metricList = result as ArrayList<*>?
                }
                // Labels the first unit button from the metric values' "FormatName" entry, using
                // "Dollar" when the key is absent.
                text = AppConfig.metricSystemValues["FormatName"] ?: "Dollar"
            }

        when {
            // The three unit buttons are shown independently from usesDollars, usesBilledUnits and
            // usesGallons, so any mix, including none, can be visible.
            filter.usesDollars -> {
                view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
                    ?.findViewById<View?>(R.id.rbUsageUnitType1)?.apply {
                        show()
                    }
            }

            else -> {
                view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
                    ?.findViewById<View?>(R.id.rbUsageUnitType1)?.apply {
                        hide()
                    }
            }
        }
        when {
            filter.usesBilledUnits -> {
                view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
                    ?.findViewById<View?>(R.id.rbUsageUnitType2)?.apply {
                        show()
                    }
            }

            else -> {
                view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
                    ?.findViewById<View?>(R.id.rbUsageUnitType2)?.apply {
                        hide()
                    }
            }
        }

        when {
            filter.usesGallons -> {
                view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
                    ?.findViewById<View?>(R.id.rbUsageUnitType3)?.apply {
                        show()
                    }
            }

            else -> {
                view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
                    ?.findViewById<View?>(R.id.rbUsageUnitType3)?.apply {
                        hide()
                    }
            }
        }

        view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
            ?.findViewById<RadioButton?>(R.id.rbUsageUnitType1).apply {
                // Unit codes map to buttons as follows: "D" to the first, "K", "W" or "C" to the
                // second, and "G" to the third. Any other code leaves all three unchecked.
                this?.isChecked = selectedUnit == "D"
            }

        view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
            ?.findViewById<RadioButton?>(R.id.rbUsageUnitType2).apply {
                this?.isChecked = selectedUnit == "K" || selectedUnit == "W" || selectedUnit == "C"
            }

        view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
            ?.findViewById<RadioButton?>(R.id.rbUsageUnitType3).apply {
                this?.isChecked = selectedUnit == "G"
            }

        view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
            ?.findViewById<RadioButton?>(R.id.rbUsageUnitType2).apply {
                // Utility type 2 labels the second button HCF, 3 labels it CCF in upper case, and
                // any other value, including 1, labels it kWh.
                this?.text = when (unit) {
                    2 -> ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_HCF)
                    3 -> ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_CCF).uppercase(
                        Locale.getDefault()
                    )

                    else -> ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_KWH)

                }
            }
        view?.findViewById<SegmentedGroup?>(R.id.segmentGroup)
            ?.findViewById<RadioButton?>(R.id.rbUsageUnitType3).apply {
                this?.text = ResourceStrings.getString(R.string.ML_Gallon)
            }
        view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.apply {
            // Registered before the duration buttons are checked below. It receives the date
            // passed here, this sheet and the filter.
            setOnCheckedChangeListener(OutageListCallback(date, this@UsageFilterBottomSheet, filter))
        }

        when {
            // Each duration button is hidden unless its own flag is set. configureView later shows
            // again any of these that is checked.
            filter.monthlyEnabled -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbMonth
                )?.apply {
                    show()
                }
            }

            else -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbMonth
                )?.apply {
                    hide()
                }
            }
        }
        when {
            filter.dailyEnabled -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbDay
                )?.apply {
                    show()
                }
            }

            else -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbDay
                )?.apply {
                    hide()
                }
            }
        }
        when {
            filter.hourlyEnabled -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbHour
                )?.apply {
                    show()
                }
            }

            else -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbHour
                )?.apply {
                    hide()
                }
            }
        }
        when {
            filter.fifteenMinEnabled -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbMinute
                )?.apply {
                    show()
                }
            }

            else -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbMinute
                )?.apply {
                    hide()
                }
            }
        }
        when {
            filter.seasonalEnabled -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbSeasonal
                )?.apply {
                    show()
                }
            }

            else -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbSeasonal
                )?.apply {
                    hide()
                }
            }
        }
        when {
            filter.bimonthlyEnabled -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbBiMonthly
                )?.apply {
                    show()
                }
            }

            else -> {
                view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.findViewById<View?>(
                    R.id.rbBiMonthly
                )?.apply {
                    hide()
                }
            }
        }

        when {
            // The "select period" heading appears when at least one of the six duration flags is
            // set.
            filter.monthlyEnabled || filter.dailyEnabled || filter.hourlyEnabled || filter.seasonalEnabled || filter.fifteenMinEnabled || filter.bimonthlyEnabled -> {

                view?.findViewById<SCMTextView?>(R.id.select_period_tv)?.apply {
                    show()
                }
            }
            else -> {
                view?.findViewById<SCMTextView?>(R.id.select_period_tv)?.apply {
                    hide()
                }
            }
        }

        // Only RadioButton instances are checked or unchecked; a missing view is null and fails
        // the is-test. The duration codes are "M", "D", "H", "MI", "S" and "B", and any other code
        // leaves all six unchecked.
        view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.apply {
            findViewById<View?>(R.id.rbMonth).apply {

                when (this) {
                    is RadioButton -> {
                        isChecked = durationType == "M"
                    }
                }
            }
            findViewById<View?>(R.id.rbDay).apply {
                when (this) {
                    is RadioButton -> {
                        isChecked = durationType == "D"
                    }
                }
            }
            findViewById<View?>(R.id.rbHour).apply {
                when (this) {
                    is RadioButton -> {
                        isChecked = durationType == "H"
                    }
                }
            }
            findViewById<View?>(R.id.rbMinute).apply {
                when (this) {
                    is RadioButton -> {
                        isChecked = durationType == "MI"
                    }
                }
            }
            findViewById<View?>(R.id.rbSeasonal).apply {
                when (this) {
                    is RadioButton -> {
                        isChecked = durationType == "S"
                    }
                }
            }
            findViewById<View?>(R.id.rbBiMonthly).apply {
                when (this) {
                    is RadioButton -> {
                        isChecked = durationType == "B"
                    }
                }
            }
        }

        val selectedMeterText = when {
            // With more than one meter the row label invites a selection; with one or none it
            // simply names the meter number.
            filter.items.size > 1 -> {
                ResourceStrings.getString(R.string.ML_Common_SelectMeter)
            }

            else -> {
                ResourceStrings.getString(R.string.ML_MeterNumber)
            }
        }
        // Shows the bound meter's number with a trailing space, or the select-meter prompt when no
        // meter is set.
        val selectedText = if (selectedMeter != null) {
            "${selectedMeter!!.meterNumber} "
        } else {
            ResourceStrings.getString(R.string.ML_Common_SelectMeter)
        }
        view?.findViewById<TextView?>(R.id.txtSelectedMeter)?.apply {
            text = selectedText
        }
        view?.findViewById<TextView?>(R.id.lblSelectMeter)?.apply {
            text = selectedMeterText
        }
        when {
            // The arrow that hints the row opens a meter choice appears only when there is more
            // than one meter.
            filter.items.size > 1 -> {
                view?.findViewById<IconTextView?>(R.id.icRightArrow)?.show()
            }

            else -> {
                view?.findViewById<IconTextView?>(R.id.icRightArrow)?.hide()
            }
        }


        // Monthly, bimonthly and seasonal durations show the month picker. Every other duration
        // shows the day calendar.
        when (durationType) {
            "M", "B", "S" -> {
                // Exactly one of the month picker and the day calendar is visible after this step.
                view?.findViewById<MonthPicker?>(R.id.monthPicker)?.show()
                view?.findViewById<CalendarView?>(R.id.calendarView)?.hide()
            }


            else -> {
                view?.findViewById<MonthPicker?>(R.id.monthPicker)?.hide()
                view?.findViewById<CalendarView?>(R.id.calendarView)?.show()
            }
        }

        // Runs on every bind, after the picker's visibility has been chosen, whether or not the
        // picker is shown.
        view?.findViewById<MonthPicker?>(R.id.monthPicker)?.apply {
            setMonthRangeWithGap(28)
        }

    }


    // Shows the enabled duration options, keeping a checked option visible
    private fun configureView() {
        // Runs after bindFilter's checks have been applied. A null filter makes every flag read as
        // true, so all options and the heading are shown.
        view?.findViewById<FlexBoxRadioGroup?>(R.id.rgDuration)?.apply {
            when {
                filter?.monthlyEnabled ?: true
                        || filter?.dailyEnabled ?: true
                        || filter?.hourlyEnabled ?: true
                        || filter?.seasonalEnabled ?: true
                        || filter?.fifteenMinEnabled ?: true
                        || filter?.bimonthlyEnabled ?: true -> {
                    view?.findViewById<SCMTextView?>(R.id.select_period_tv)?.apply {
                        show()
                    }

                }
                else -> {
                    view?.findViewById<SCMTextView?>(R.id.select_period_tv)?.apply {
                        hide()
                    }
                }
            }
            findViewById<RadioButton?>(R.id.rbMonth)?.apply {

                when {
                    // The Elvis operator binds tighter than ||. For example, with hourlyEnabled
                    // false and duration "H", bindFilter hides the hour button but checks it, and
                    // this step shows it again so the current choice stays visible.
                    filter?.monthlyEnabled ?: true || this.isChecked -> {
                        show()
                    }
                    else -> {
                        hide()
                    }
                }

            }
            findViewById<RadioButton?>(R.id.rbDay)?.apply {
                when {
                    filter?.dailyEnabled ?: true || this.isChecked -> {
                        show()
                    }
                    else -> {
                        hide()
                    }
                }
            }
            findViewById<RadioButton?>(R.id.rbHour)?.apply {
                when {
                    filter?.hourlyEnabled ?: true || this.isChecked -> {
                        show()
                    }
                    else -> {
                        hide()
                    }
                }
            }
            findViewById<RadioButton?>(R.id.rbMinute)?.apply {
                when {
                    filter?.fifteenMinEnabled ?: true || this.isChecked -> {
                        show()
                    }
                    else -> {
                        hide()
                    }
                }

            }
            findViewById<RadioButton?>(R.id.rbSeasonal)?.apply {
                when {
                    filter?.seasonalEnabled ?: true || this.isChecked -> {
                        show()
                    }
                    else -> {
                        hide()
                    }
                }

            }
            findViewById<RadioButton?>(R.id.rbBiMonthly)?.apply {
                when {
                    filter?.bimonthlyEnabled ?: true || this.isChecked -> {
                        show()
                    }
                    else -> {
                        hide()
                    }
                }
            }
        }
    }

    /**
     * Implemented by the opener to receive the filter when Apply is used.
     */
    interface ApplyListener {
        fun onFilterApplied(filter: UsageViewModel)
    }

    companion object {
        /**
         * A static slot exposed to Java callers as a plain field.
         */
        @JvmField
        var instance: UsageFilterBottomSheet? = null
    }
}
