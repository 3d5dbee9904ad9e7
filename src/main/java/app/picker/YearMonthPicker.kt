package app.picker

import android.view.View
import android.widget.NumberPicker
import com.pelnelio.ugi.R
import java.text.DateFormatSymbols
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

class YearMonthPicker(view: View) {
    var locale: Locale? = null
    @JvmField var tempCalendar: Calendar? = null
    var minCalendar: Calendar? = null
    var maxCalendar: Calendar? = null
    @JvmField var selectedCalendar: Calendar? = null
    var monthCount: Int = 0
    @JvmField var yearPicker: NumberPicker? = null
    @JvmField var monthPicker: NumberPicker? = null

    var shortMonths: Array<String>? = null

    @JvmField var changeListener: OnDateChangedListener? = null

    val year: Int
        get() = selectedCalendar!![Calendar.YEAR]

    val month: Int
        get() = selectedCalendar!![Calendar.MONTH]

    init {

        // initialization based on locale
        val locale = Locale.getDefault()
        if (locale != this.locale) {
            this.locale = locale
        }
        tempCalendar = copyCalendar(tempCalendar, locale)
        minCalendar = copyCalendar(minCalendar, locale)
        maxCalendar = copyCalendar(maxCalendar, locale)
        selectedCalendar = copyCalendar(selectedCalendar, locale)
        // Months are counted from the calendar itself rather than fixed at 12, so a 13-month
        // calendar gets 13 entries.
        monthCount = tempCalendar!!.getActualMaximum(Calendar.MONTH) + 1

        shortMonths = DateFormatSymbols().shortMonths
        // When the locale's short month names start with a digit they are replaced by "1".."N"
        // built for monthCount, so the array length follows the calendar rather than the symbol
        // table.
        if (shortMonths!![0][0].isDigit()) {
            shortMonths = Array(monthCount) { "" }
            for (i in 0 until monthCount) {
                (shortMonths as Array<String>)[i] = String.format("%d", i + 1)
            }
        }
        val onValueChangeListener = PickerValueListener(this)
        monthPicker = view.findViewById(R.id.month) as NumberPicker
        monthPicker!!.minValue = 0
        monthPicker!!.maxValue = monthCount - 1
        monthPicker!!.displayedValues = shortMonths
        monthPicker!!.setOnLongPressUpdateInterval(200)
        monthPicker!!.setOnValueChangedListener (onValueChangeListener)

        yearPicker = view.findViewById(R.id.year) as NumberPicker
        yearPicker!!.setOnLongPressUpdateInterval(100)
        yearPicker!!.setOnValueChangedListener (onValueChangeListener)

        // Bounds are 1 Jan 1900 and 31 Dec 2100; clear() first so no time-of-day or other leftover
        // field from the previous value leaks into the millisecond result.
        tempCalendar?.let{
            it.clear()
            it[1900, 0] = 1
            setMinDate(it.timeInMillis)
            it.clear()
            it[2100, 11] = 31
            setMaxDate(it.timeInMillis)
        }

        // initialize to current date
        selectedCalendar!!.timeInMillis = System.currentTimeMillis()
        val year: Int = selectedCalendar!!.get(Calendar.YEAR)
        val month: Int = selectedCalendar!!.get(Calendar.MONTH)
        // A null listener is passed so no change callback is kept during construction.
        setDate(year, month, null)
    }

    /**
     * Creates a new calendar or copies an existing or use the default, and
     * sets the time in milliseconds.
     *
     * @param oldCalendar
     * The old calendar.
     */
    fun copyCalendar(oldCalendar: Calendar?, locale: Locale): Calendar {
        // Each call returns a new instance in the given locale, so the four calendars never share
        // state with the values they copy.
        if (oldCalendar == null) {
            return Calendar.getInstance(locale)
        } else {
            val currentTimeInMilliseconds = oldCalendar.timeInMillis
            val newCalendar = Calendar.getInstance(locale)
            newCalendar.timeInMillis = currentTimeInMilliseconds
            return newCalendar
        }
    }

    /**
     * Sets the current date.
     *
     * @param year
     * The year to set
     * @param month
     * The month to set [0-11]
     * @param onDateChangedListener
     * The listener to keep for date changes
     */
    fun setDate(year: Int, month: Int, onDateChangedListener: OnDateChangedListener?) {
        setYearMonth(year, month)
        updateSpinners()

        changeListener = onDateChangedListener
    }

    /**
     * Set the current date (year, month)
     *
     * @param year The year to set
     * @param month [0-11]
     */
    fun setYearMonth(year: Int, month: Int) {
        // Only year and month change; day-of-month is kept where the month has it, so the result
        // is clamped afterwards into the min/max range.
        val day = selectedCalendar!![Calendar.DAY_OF_MONTH]
        selectedCalendar!![Calendar.DAY_OF_MONTH] = 1
        selectedCalendar!![Calendar.YEAR] = year
        selectedCalendar!![Calendar.MONTH] = month
        selectedCalendar!![Calendar.DAY_OF_MONTH] =
            minOf(day, selectedCalendar!!.getActualMaximum(Calendar.DAY_OF_MONTH))
        if (selectedCalendar!!.before(minCalendar)) {
            selectedCalendar!!.timeInMillis = minCalendar!!.timeInMillis
        } else if (selectedCalendar!!.after(maxCalendar)) {
            selectedCalendar!!.timeInMillis = maxCalendar!!.timeInMillis
        }
    }

    /**
     * Sets the minimal date supported by this [NumberPicker] in
     * milliseconds since January 1, 1970 00:00:00 in
     * [TimeZone.getDefault] time zone.
     *
     * @param minDate
     * The minimal supported date.
     */
    fun setMinDate(minDate: Long) {
        tempCalendar!!.timeInMillis = minDate
        // A bound in the same year as the current one but on a different day is ignored and
        // nothing is updated.
        if (tempCalendar!![Calendar.YEAR] == minCalendar!![Calendar.YEAR]
            && tempCalendar!![Calendar.DAY_OF_YEAR] != minCalendar!![Calendar.DAY_OF_YEAR]
        ) {
            return
        }
        minCalendar!!.timeInMillis = minDate

        // The selection is pulled up to the new minimum so it never sits before it.
        if (selectedCalendar!!.before(minCalendar)) {
            selectedCalendar!!.timeInMillis = minCalendar!!.timeInMillis
        }
        updateSpinners()
    }

    /**
     * Sets the maximal date supported by this [NumberPicker] in
     * milliseconds since January 1, 1970 00:00:00 in
     * [TimeZone.getDefault] time zone.
     *
     * @param maxDate
     * The maximal supported date.
     */
    fun setMaxDate(maxDate: Long) {
        tempCalendar!!.timeInMillis = maxDate
        if (tempCalendar!![Calendar.YEAR] == maxCalendar!![Calendar.YEAR]
            && tempCalendar!![Calendar.DAY_OF_YEAR] != maxCalendar!![Calendar.DAY_OF_YEAR]
        ) {
            return
        }
        maxCalendar!!.timeInMillis = maxDate

        // The selection is pulled down to the new maximum so it never sits after it.
        if (selectedCalendar!!.after(maxCalendar)) {
            selectedCalendar!!.timeInMillis = maxCalendar!!.timeInMillis
        }
        updateSpinners()
    }

    fun updateSpinners() {
        // set the spinner ranges respecting the min and max dates
        if (selectedCalendar == minCalendar) {
            // displayedValues is cleared before changing min/max because NumberPicker checks the
            // array length against the new range.
            monthPicker!!.displayedValues = null
            monthPicker!!.minValue = selectedCalendar!![Calendar.MONTH]
            monthPicker!!.maxValue = selectedCalendar!!.getActualMaximum(Calendar.MONTH)
            monthPicker!!.wrapSelectorWheel = false
        } else if (selectedCalendar == maxCalendar) {
            monthPicker!!.displayedValues = null
            monthPicker!!.minValue = selectedCalendar!!.getActualMinimum(Calendar.MONTH)
            monthPicker!!.maxValue = selectedCalendar!![Calendar.MONTH]
            monthPicker!!.wrapSelectorWheel = false
        } else {
            monthPicker!!.displayedValues = null
            monthPicker!!.minValue = 0
            monthPicker!!.maxValue = 11
            monthPicker!!.wrapSelectorWheel = true
        }
        // make sure the month names are a zero based array
        // with the months in the month spinner
        val displayedValues: Array<String>? =
            Arrays.copyOfRange(shortMonths, monthPicker!!.minValue, monthPicker!!.maxValue + 1)
        monthPicker!!.displayedValues = displayedValues
        // year spinner range does not change based on the current date
        yearPicker!!.minValue = minCalendar!![Calendar.YEAR]
        yearPicker!!.maxValue = maxCalendar!![Calendar.YEAR]
        yearPicker!!.wrapSelectorWheel = false

        // set the spinner values
        yearPicker!!.value = selectedCalendar!![Calendar.YEAR]
        monthPicker!!.value = selectedCalendar!![Calendar.MONTH]
    }

    /**
     * The callback used to indicate the user changed the date.
     */
    interface OnDateChangedListener {

        /**
         * Called upon a date change.
         *
         * @param year
         * The year that was set.
         * @param monthOfYear
         * The month that was set [0-11].
         */
        fun onDateChanged(year: Int, monthOfYear: Int)
    }
}
