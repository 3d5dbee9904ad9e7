/*
 * Converts between date strings, Date values and millisecond timestamps with SimpleDateFormat. It
 * also opens a Material date picker whose bounds, opening month and preselected day come from
 * local Date values. Most helpers build a new formatter on each call. When parsing fails they
 * return the input, an empty string or the current time. parseDate instead tries a caller-given
 * format first and then the shared DATE_FORMATS list in order. Display helpers combine that
 * fallback parse with the app language from PreferenceHelper and the time-format entry in
 * AppConfig.settings, which is loaded on a worker thread, with the caller waiting, whenever it is
 * empty.
 */
package app.util

import android.annotation.SuppressLint
import android.util.Log
import androidx.fragment.app.FragmentManager
import app.datepicker.RangeDateValidator
import app.loader.MetricSystemLoader
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import app.config.AppConfig
import app.config.PreferenceHelper
import logging.ErrorLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.math.ceil

/**
 * Holds no mutable state of its own beyond the formatter list below, so every function can be
 * called directly on the single instance.
 */
object DateUtils {

    /**
     * Locale.getDefault() is read once, when the object first loads, so later locale changes do
     * not affect these patterns. The order is the order parseDate tries them.
     */
    @SuppressLint("ConstantLocale")
    val DATE_FORMATS: List<SimpleDateFormat> = listOf(
        SimpleDateFormat("MMMM dd',' yyyy hh:mm aaa", Locale.getDefault()),
        SimpleDateFormat("MMMM dd',' yyyy", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yy hh:mm aaa", Locale.getDefault()),
        SimpleDateFormat("MM yyyy", Locale.getDefault()),
        SimpleDateFormat("M yyyy", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yy", Locale.getDefault()).apply { isLenient = false },
        SimpleDateFormat("MM/dd/yy", Locale.getDefault()),
        SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    )

    /**
     * Shows a Material date picker
     *
     * @param fragmentManager   FragmentManager instance
     * @param listener          Listener for date selection
     * @param title             Optional picker title
     * @param minDate           Start of the selectable range
     * @param maxDate           End of the selectable range
     * @param defaultDate       Optional preselected date
     * @param overrideValidator Optional custom validator
     * @param markDate          Not used
     */
    /** Java's form of showDatePicker's default arguments: bit n of mask set = argument n+1 omitted. */
    @JvmStatic
    @JvmName("showDatePicker\$default")
    fun showDatePickerMasked(
        utils: DateUtils, fragmentManager: FragmentManager, listener: MaterialPickerOnPositiveButtonClickListener<in Long>,
        title: String?, minDate: Date?, maxDate: Date?, defaultDate: Date?,
        overrideValidator: CalendarConstraints.DateValidator?, markDate: Boolean, mask: Int
    ) = utils.showDatePicker(
        fragmentManager, listener, if (mask and 4 != 0) "" else title ?: "", if (mask and 8 != 0) null else minDate,
        if (mask and 16 != 0) null else maxDate, if (mask and 32 != 0) null else defaultDate,
        if (mask and 64 != 0) null else overrideValidator, mask and 128 == 0 && markDate
    )

    /**
     * Builds CalendarConstraints from the optional bounds and default date, then shows the picker
     * and forwards the chosen day's millisecond value to listener. Bounds given to the picker are
     * shifted by the device zone offset so that a local date lands on the same date at UTC
     * midnight.
     */
    @Suppress("SameParameterValue")
    @JvmOverloads
    fun showDatePicker(
        fragmentManager: FragmentManager,
        listener: MaterialPickerOnPositiveButtonClickListener<in Long>,
        title: String = "",
        minDate: Date? = null,
        maxDate: Date? = null,
        defaultDate: Date? = null,
        overrideValidator: CalendarConstraints.DateValidator? = null,
        markDate: Boolean
    ) {

        // One Calendar is reused for minDate, maxDate and defaultDate, so each branch sets
        // calendar.time before reading from it.
        val calendar = Calendar.getInstance(Locale.getDefault())
        val constraintsBuilder = CalendarConstraints.Builder()

        // Adding the zone offset turns local millis into the same wall-clock time in UTC. For
        // example, in UTC-5, 10 Mar 00:00 local is 05:00 UTC; adding -5h gives 10 Mar 00:00 UTC.
        val todayInUtc = if (minDate != null) {
            calendar.time = minDate
            val gTimeInMilliSec = calendar.timeInMillis
            val timezoneOffset = TimeZone.getDefault().getOffset(gTimeInMilliSec).toLong()
            constraintsBuilder.setStart(gTimeInMilliSec + timezoneOffset)
            // Formatting and re-parsing with one pattern drops the time of day, so todayInUtc is
            // local midnight of minDate with no offset added. For example, 10 Mar 15:30 becomes 10
            // Mar 00:00 local. This value goes to the validator and the opening month, not to
            // setStart.
            val parsedDate =
                SimpleDateFormat("yyyy/dd/MM", Locale.getDefault()).format(calendar.time)
            SimpleDateFormat("yyyy/dd/MM", Locale.getDefault()).parse(parsedDate).time

        } else
            0L

        // maxDate keeps its time of day. The validator and opening month receive the unshifted
        // calendar value, while setEnd receives the offset-shifted one.
        val todayInUtc2 = if (maxDate != null) {
            calendar.time = maxDate
            val gTimeInMilliSec = calendar.timeInMillis
            val timezoneOffset2 = TimeZone.getDefault().getOffset(gTimeInMilliSec).toLong()
            constraintsBuilder.setEnd(gTimeInMilliSec + timezoneOffset2)

            calendar.timeInMillis
        } else
            0L
        // A blank title becomes null, so the picker shows no custom title text.
        val titleText = if (title.hasValue()) title else null

        // Stays null unless defaultDate is given, and in that case the picker opens with no day
        // selected.
        var defaultSelection: Long? = null
        if (overrideValidator != null) {
            constraintsBuilder.setValidator(overrideValidator)
        } else {
            constraintsBuilder.setValidator(RangeDateValidator(todayInUtc, todayInUtc2))
        }

        // A default date takes priority for the opening month over both the validator's range and
        // the min/max bounds.
        if (defaultDate != null) {

            // Same round trip as for minDate, plus the offset. For example, in UTC+2, local
            // midnight of 10 Mar is 22:00 UTC on 9 Mar; adding +2h gives 00:00 UTC on 10 Mar,
            // which the picker shows as 10 Mar.
            val todayInUtc19 =
                SimpleDateFormat("yyyy/dd/MM", Locale.getDefault()).format(defaultDate)
            val date =
                SimpleDateFormat("yyyy/dd/MM", Locale.getDefault()).parse(todayInUtc19).time
            calendar.time = Date(date)
            val timezoneOffset3 = TimeZone.getDefault().getOffset(calendar.timeInMillis).toLong()
            val todayUtc = calendar.timeInMillis + timezoneOffset3

            defaultSelection = todayUtc
            constraintsBuilder.setOpenAt(todayUtc)
        } else if (overrideValidator != null) {
            constraintsBuilder.setValidator(overrideValidator)
            // Only a RangeDateValidator exposes start and end here. With any other validator, the
            // opening month is left to the picker's default.
            if (overrideValidator is RangeDateValidator) {
                val end = overrideValidator.end
                val start = overrideValidator.start
                constraintsBuilder.setOpenAt(if (end > start) end else start)
            }
        } else {
            constraintsBuilder.setValidator(RangeDateValidator(todayInUtc, todayInUtc2))
            // 0L stands for an absent bound. When both bounds exist the picker opens at the later
            // one: min 1 Jan and max 31 Mar open on March. With neither bound, setOpenAt is not
            // called.
            when {
                todayInUtc != 0L && todayInUtc2 != 0L ->
                    constraintsBuilder.setOpenAt(if (todayInUtc2 > todayInUtc) todayInUtc2 else todayInUtc)

                todayInUtc != 0L ->
                    constraintsBuilder.setOpenAt(todayInUtc)

                todayInUtc2 != 0L ->
                    constraintsBuilder.setOpenAt(todayInUtc2)
            }
        }

        val constraints = constraintsBuilder.build()

        val pickerBuilder = MaterialDatePicker.Builder.datePicker()
        pickerBuilder.setTheme(R.style.HideToggleMaterialCalendarTheme)
        pickerBuilder.setCalendarConstraints(constraints)
        pickerBuilder.setTitleText(titleText)
        if (defaultSelection != null) {
            pickerBuilder.setSelection(defaultSelection)
        }
        val picker = pickerBuilder.build()
        // listener is declared with "in Long", so it may accept a supertype of Long. The wrapper
        // adapts it to the exact Long listener type the picker expects.
        picker.addOnPositiveButtonClickListener(object : MaterialPickerOnPositiveButtonClickListener<Long> {
            override fun onPositiveButtonClick(selection: Long) {
                listener.onPositiveButtonClick(selection)
            }
        })
        // Falls back to a fixed tag when the picker has none, so the fragment is always added
        // under a non-null tag.
        picker.show(fragmentManager, picker.tag ?: "MATERIAL_DATE_PICKER")
    }

    /**
     * Returns the first successful parse, or null when no format accepts the string.
     */
    fun parseDate(dateString: String, defaultFormat: SimpleDateFormat?): Date? {
        // defaultFormat goes first, so the caller's pattern wins over the shared list. After that,
        // order matters because parse(String) may stop before the end of the text. For example,
        // "March 05, 2024 10:30 AM" is matched by the first pattern with its time. "March 05,
        // 2024" fails that pattern and matches the second. "12/31/24" fails the strict dd/MM/yy
        // and then parses as MM/dd/yy.
        val formats = mutableListOf<SimpleDateFormat>().apply {
            defaultFormat?.let { add(it) }
            addAll(DATE_FORMATS)
        }.toTypedArray<SimpleDateFormat>()
        for (format in formats) {
            try {
                return Date(format.parse(dateString).time)
            } catch (_: ParseException) {
            }
        }
        return null
    }

    /** formatDate under the name ViewUtils.formatDateRange calls. */
    fun format(date: Date, format: String): String = formatDate(date, format)

    /**
     * Uses US symbols whatever the device locale. An invalid pattern or a formatting error gives
     * an empty string.
     */
    fun formatDate(date: Date, format: String): String {
        return try {
            SimpleDateFormat(format, Locale.US).format(date)
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Formats in UTC, so a picker selection (UTC midnight) shows its own date in every device
     * zone. The Calendar only carries the millis into a Date.
     */
    fun formatUtcMillis(timeMillis: Long, format: String): String {
        val format2 = SimpleDateFormat(format, Locale.US)
        format2.timeZone = TimeZone.getTimeZone("UTC")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        return format2.format(calendar.time)
    }

    /**
     * isUtc affects only how the text is read; the output is written in the device zone. For
     * example, "2024-03-10 00:00" read as UTC prints as 9 Mar 19:00 on a UTC-5 device. Any failure
     * returns dateStr unchanged.
     */
    fun convertDate(dateStr: String, sourceFormat: String, requiredFormat: String, isUtc: Boolean): String {
        return try {
            val sdf = SimpleDateFormat(sourceFormat, Locale.getDefault())
            if (isUtc) {
                sdf.timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = sdf.parse(dateStr)
            val formatter = SimpleDateFormat(requiredFormat, Locale.getDefault())
            formatter.format(date!!)
        } catch (_: Exception) {
            dateStr
        }
    }

    /** parseDateWithFormat under the name HintClickListener calls. */
    fun parseDate(dateString: String, dateFormat: String, isUtc: Boolean): Date = parseDateWithFormat(dateString, dateFormat, isUtc)

    /**
     * A blank dateFormat falls back to the long "MMMM d, yyyy" pattern. On any failure the current
     * time is returned, so callers cannot tell a failed parse from "now".
     */
    fun parseDateWithFormat(dateString: String, dateFormat: String, isUtc: Boolean): Date {
        return try {
            val formatter = if (dateFormat.hasValue()) {
                SimpleDateFormat(dateFormat, Locale.getDefault())
            } else {
                // Default format
                SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
            }

            if (isUtc) {
                formatter.timeZone = java.util.TimeZone.getTimeZone("UTC")
            }

            formatter.parse(dateString) ?: Date()
        } catch (_: Exception) {
            Date() // Return current date if parsing fails
        }
    }

    /**
     * Input is always read as UTC, and output uses the device zone and default locale. A failed
     * parse or bad pattern yields an empty string.
     */
    fun convertDateFormat(inputDate: String, inputFormat: String, outputFormat: String): String {
        return try {
            val inputFormatSdf = if (inputFormat.hasValue()) {
                SimpleDateFormat(inputFormat, Locale.getDefault())
            } else {
                // Default input format
                SimpleDateFormat("MMMM d, yyyy", java.util.Locale.getDefault())
            }

            inputFormatSdf.timeZone = java.util.TimeZone.getTimeZone("UTC")

            val outputFormatSdf = SimpleDateFormat(outputFormat)
            val parsedDate = inputFormatSdf.parse(inputDate) ?: java.util.Date()

            outputFormatSdf.format(parsedDate)
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * month is the zero-based Calendar month and clear() resets the day to 1 and the time to
     * midnight. For example, (2024, 0) gives "Jan 2024" in an English locale. Because Calendar is
     * lenient here, month 12 rolls over to January of the next year.
     */
    fun formatMonthYear(year: Int, month: Int): String {
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.clear()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)

        val formatter = SimpleDateFormat("MMM yyyy", Locale.getDefault())
        return formatter.format(cal.time)
    }

    /**
     * Same zero-based month handling as formatMonthYear, with a two-digit year: (2024, 2) gives
     * "Mar 24" in English.
     */
    fun formatShortMonthYear(year: Int, month: Int): String {
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.clear()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        val formatter = SimpleDateFormat("MMM yy", Locale.getDefault())
        return formatter.format(cal.time)
    }

    /**
     * Year is set so the month is computed against a real date; only the abbreviated month name is
     * output.
     */
    fun formatMonthName(year: Int, month: Int): String {
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.clear()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        val formatter = SimpleDateFormat("MMM", Locale.getDefault())
        return formatter.format(cal.time)
    }

    // This is the ONLY date function that returns Calendar
    fun getCurrentCalendar(): Calendar = Calendar.getInstance()

    /**
     * Locale.US fixes digits and names while UTC fixes the clock, so the string does not depend on
     * device settings.
     */
    fun formatCurrentUtc(format: String): String {
        val now = Date()
        val formatter = SimpleDateFormat(format, Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(now)
    }

    /**
     * The trailing 'Z' is literal text and the formatter uses UTC, so the string is in UTC
     * whatever the device zone.
     */
    fun getCurrentIsoTimestamp(): String {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date())
    }

    /**
     * Produces a 12-hour UTC time with an AM/PM marker. GlobalAccess.instance must be non-null,
     * because the !! throws otherwise. The logged and returned strings come from separate Date()
     * calls.
     */
    fun getCurrentGmtTime(): String {
        val dateFormat = "MM/dd/yyyy hh:mm:ss a"
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("Etc/UTC")
        if (GlobalAccess.instance!!.isLoggingEnabled)
            Log.d("SCMDateUtils", "current time in gmt ->" + sdf.format(Date()))
        return sdf.format(Date())
    }

    /**
     * Counts calendar-independent 24-hour spans, rounded up. A date 1.5 days ahead gives 2. A date
     * 0.2 days past gives ceil(-0.2), which is 0. An unparseable string is measured from epoch
     * millis 0, giving a large negative count.
     */
    fun daysUntil(date1: String): Int {
        val dueDateParsed = parseDate(date1, null)
        val today = Date()
        return ceil(((dueDateParsed?.time ?: 0L) - today.time) / 86_400_000.0).toInt()
    }

    /**
     * The stored code is lowercased with "EN" as the default, so an unset preference yields
     * Locale("en"). Every branch builds the locale from the code itself.
     */
    fun getAppLocale(): Locale =
        when (val languageCode =
            (PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String).lowercase(Locale.getDefault())) {
            "en" -> Locale(languageCode)
            "fr" -> Locale(languageCode)
            "es" -> Locale(languageCode)
            else -> Locale(languageCode) // fallback
        }

    /**
     * Calendar.add rolls across month and year boundaries, so 1 Mar becomes the last day of
     * February.
     */
    fun getYesterdayDateTime(): String {
        val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return sdf.format(calendar.time)
    }

    fun formatLongDate(date: Date): String {
        return SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(date)
    }

    /**
     * The pattern is built outside the try, so an invalid non-blank format throws to the caller.
     * Only failures inside format() give an empty string.
     */
    fun formatDateOrDefault(date: Date, format: String?): String {
        val formatter = if (format.hasValue()) {
            SimpleDateFormat(format!!, Locale.getDefault())
        } else {
            SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()) // default
        }
        return try {
            formatter.format(date)
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Expects "MM/YY" and compares against the current two-digit year, so a card stays valid
     * through its expiry month. Now in March 2024: "02/24" is expired, "03/24" is not. A
     * four-digit year such as "03/2024" compares 2024 with 24 and reads as not expired. Blank or
     * malformed input returns false.
     */
    fun isCardExpired(expiryDate: String): Boolean {
        try {
            if (expiryDate.hasValue()) {
                val calendar = Calendar.getInstance()
                val yr1 =
                    calendar[Calendar.YEAR].toString().substring(2)
                var y1 = yr1.toInt()
                val m1 = calendar[Calendar.MONTH] + 1
                val spDate = expiryDate.split("/").toTypedArray()
                val y2 = spDate[1].toInt()
                val m2 = spDate[0].toInt()
                when {
                    y2 < y1 -> {
                        return true
                    }

                    y2 == y1 -> {
                        if (m2 < m1) {
                            return true
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
        return false
    }

    /**
     * A parse failure leaves givenDate null, so the !! throws and the outer catch returns false.
     * The comparison is against the current instant, to the millisecond.
     */
    fun isPastDate(givenDateString: String, dateFormat: String): Boolean {
        return try {
            val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
            val givenDate: Date? = try {
                sdf.parse(givenDateString)
            } catch (e: java.text.ParseException) {
                e.printStackTrace()
                null
            }
            val currentDate = Date()
            givenDate!!.before(currentDate)
        } catch (e: Exception) {
            e.printStackTrace()
            false // Default to future if there's an error
        }
    }

    /**
     * Compares calendar dates in the device zone, ignoring time of day.
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(date1) == sdf.format(date2)
    }

    /**
     * Reads with the device locale but writes month and year in the app language. Any failure
     * returns the input unchanged.
     */
    fun formatLocalizedMonthYear(dateString: String, inputFormat: String): String {
        return try {
            val inputFormatObj = SimpleDateFormat(inputFormat, Locale.getDefault())
            val date = inputFormatObj.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val monthFormat = SimpleDateFormat("MMM", getAppLocale())
            val yearFormat = SimpleDateFormat("yyyy", getAppLocale())
            "${monthFormat.format(date)} ${yearFormat.format(date)}"
        } catch (_: Exception) {
            dateString
        }
    }

    /**
     * If the given pattern fails, the string is retried with parseDate's format list. If that also
     * fails, today's date is shown.
     */
    fun formatDisplayDate(dateString: String, inputFormat: String): String {
        return try {
            val inputSdf = SimpleDateFormat(inputFormat, Locale.getDefault())
            val outputSdf = SimpleDateFormat("MMM dd, yyyy", getAppLocale())
            val date = inputSdf.parse(dateString)
            outputSdf.format(date ?: Date())
        } catch (_: Exception) {
            // Try to auto-detect the format
            val date = parseDate(dateString, null)
            SimpleDateFormat("MMM dd, yyyy", getAppLocale()).format(date ?: Date())
        }
    }

    /**
     * Any setting other than "24 Hour" selects the 12-hour form with an AM/PM marker. On a parse
     * failure the fallback path uses parseDate's list and then the current time.
     */
    fun formatDisplayTime(dateString: String, inputFormat: String): String {
        return try {
            val inputSdf = SimpleDateFormat(inputFormat, Locale.getDefault())
            val timeFormat = getTimeFormatFromSettings()
            val date = inputSdf.parse(dateString) ?: Date()
            if (timeFormat == "24 Hour") {
                SimpleDateFormat("HH:mm", getAppLocale()).format(date)
            } else {
                SimpleDateFormat("h:mm aa", getAppLocale()).format(date)
            }
        } catch (_: Exception) {
            val date = parseDate(dateString, null)
            val timeFormat = getTimeFormatFromSettings()
            if (timeFormat == "24 Hour") {
                SimpleDateFormat("HH:mm", getAppLocale()).format(date ?: Date())
            } else {
                SimpleDateFormat("h:mm aa", getAppLocale()).format(date ?: Date())
            }
        }
    }

    /**
     * Loads settings only when the map is empty, blocking the caller until loading ends. A missing
     * key defaults to the 24-hour format.
     */
    private fun getTimeFormatFromSettings(): String {
        if (AppConfig.settings.isEmpty()) {
            obtainMetricSettingService()
        }
        return AppConfig.settings["TimeFormat"] ?: "24 Hour"
    }

    // Loads the settings on a worker thread and waits for it to finish
    private fun obtainMetricSettingService() {
        // shutdown() right after submit lets the submitted task finish and the thread end. No
        // further work can be queued on this executor.
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(MetricSystemLoader.INSTANCE)
        executor.shutdown()
        // Errors are logged and not rethrown, so the caller goes on to re-read AppConfig.settings
        // and may find it still empty.
        try {
            future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Tries inputFormat first and then the shared list. When nothing parses, the current month and
     * year are shown, for example "Mar 24".
     */
    fun formatShortDisplayDate(dateString: String, inputFormat: String): String {
        return try {
            val date = parseDate(dateString, SimpleDateFormat(inputFormat, Locale.getDefault()))
            val monthFormat = SimpleDateFormat("MMM", getAppLocale())
            val yearFormat = SimpleDateFormat("yy", getAppLocale())
            "${monthFormat.format(date ?: Date())} ${yearFormat.format(date ?: Date())}"
        } catch (_: ParseException) {
            dateString // Return original if parsing fails
        }
    }

    /**
     * A negative count subtracts time, and Calendar carries the change across hour, day and month
     * boundaries. The result uses a 24-hour clock.
     */
    fun addMinutesToNow(minutes: Int): String {
        val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.MINUTE, minutes)
        return sdf.format(calendar.time)
    }
}

/** A value is present: not null, not "null", not blank (UiUtils' isNotBlank). */
private fun String?.hasValue(): Boolean = isNotBlank()
