/*
 * Builds a month-and-year chooser: construction inflates month_picker_view, colors it from styled
 * attributes with theme fallbacks, puts a year in the title text and hands a MonthViewAdapter to
 * the list. The title text holds the displayed year. The back and next buttons parse it, step it
 * by one within the companion's minYear..maxYear, and reset the adapter's minMonth and maxMonth
 * for the new year. setMonthRangeWithGap fills those shared bounds from the device calendar and
 * needs the title and adapter, so it must run after construction.
 */
package com.pelnelio.scm.application.widget.monthdatepicker.views

import adapter.MonthViewAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R
import styleable.StyleableAttrs
import app.util.DateUtils
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class MonthPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * Set from the constructor parameter before init runs, because property initializers and init
     * blocks execute in declaration order; init reads it for the styled attributes and the
     * adapter.
     */
    var _context: Context = context

    var month: Int = 0
    var year: Int = 0

    var onMonthChanged: OnMonthChangedListener? = null
    var _onDateSet: OnDateSetListener? = null
    /**
     * Assigned partway through init, after the title is set, so nothing in init above that point
     * may touch it.
     */
    lateinit var _monthViewAdapter: MonthViewAdapter
    lateinit var _monthList: ListView
    var _onCancel: OnCancelListener? = null

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view, or looks it up with findViewById and caches it only when found, so
     * a missing id is searched again on every call.
     */
    private fun getCachedView(viewId: Int): View? {
        val cachedView = viewCache[viewId]
        if (cachedView != null) {
            return cachedView
        }
        val foundView = findViewById<View>(viewId)
        if (foundView != null) {
            viewCache[viewId] = foundView
        }
        return foundView

    }

    private fun setMaxMonth(month: Int) {
        if (month > Calendar.DECEMBER || month < Calendar.JANUARY) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        _monthViewAdapter.maxMonth = month
    }

    private fun setMaxYear(value: Int) {
        maxYear = value
    }

    private fun setMinMonth(month: Int) {
        if (month < Calendar.JANUARY || month > Calendar.DECEMBER) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        this._monthViewAdapter.minMonth = month
    }

    private fun setMinYear(value: Int) {
        minYear = value
    }

    /**
     * Both bounds are checked before any state changes, so a bad pair leaves the adapter
     * untouched; endMonth also goes into the shared companion maxMonthIndex.
     */
    fun setMonthRange(startMonth: Int, endMonth: Int) {
        if (startMonth !in Calendar.JANUARY..Calendar.DECEMBER || endMonth !in Calendar.JANUARY..Calendar.DECEMBER) {
            throw IllegalArgumentException("Month range should be between 0 (Calender.JANUARY) to 11 (Calendar.DECEMBER)")
        }
        maxMonthIndex = endMonth
        setMinMonth(startMonth)
        setMaxMonth(maxMonthIndex)
    }

    /**
     * Both year buttons and init depend on this parse, and a title that is not a plain integer
     * makes toInt throw NumberFormatException.
     */
    fun getYearFromTitle(): Int {
        return (getCachedView(R.id.title) as SCMTextView).text.toString().toInt()
    }

    fun setActivatedMonth(month: Int) {
        if (month < Calendar.JANUARY || month > Calendar.DECEMBER) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        this._monthViewAdapter.activeMonth = month
    }

    fun setActivatedYear(year: Int) {
        this._monthViewAdapter.activeYear = year
    }

    fun setOnCancelListener(w: OnCancelListener?) {
        _onCancel = w
    }

    fun setOnDateListener(onDateSet: OnDateSetListener) {
        this._onDateSet = onDateSet
    }

    /**
     * A null listener is ignored rather than clearing the current one, so once a listener is set
     * this method cannot remove it.
     */
    fun setOnMonthChangedListener(listener: OnMonthChangedListener?) {
        if (listener != null) {
            onMonthChanged = listener
        }
    }

    init {
        // Inflating into this must come first: every findViewById and getCachedView below searches
        // the inflated layout.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.month_picker_view, this)
        val dateFormatSymbols = DateFormatSymbols(Locale.getDefault())
        val months = dateFormatSymbols.shortMonths
        val a: TypedArray = _context.obtainStyledAttributes(
            attrs,
            R.styleable.MonthPicker, 0, 0
        )
        // Attributes are read by raw index into the MonthPicker styleable. A result of 0 counts as
        // unset, so fully transparent black cannot be chosen and falls through to the defaults
        // below.
        var monthBgColor = a.getColor(5, 0)
        var monthBgSelectedColor = a.getColor(6, 0)
        var monthFontColorNormal = a.getColor(8, 0)
        var monthFontColorSelected = a.getColor(9, 0)
        var monthFontColorDisabled = a.getColor(7, 0)
        var actionTitleColor = a.getColor(0, 0)
        if (monthFontColorNormal == 0) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.scmTilTextColor, typedValue, true)
            // The theme value is used only when it resolves to a literal color int; any other type
            // gives Color.WHITE.
            monthFontColorNormal = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue.data
            } else {
                Color.WHITE
            }
        }
        if (monthFontColorSelected == 0) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true)
            monthFontColorSelected = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue.data
            } else {
                Color.WHITE
            }
        }
        if (monthFontColorDisabled == 0) {
            monthFontColorDisabled = resources.getColor(R.color.fontBlackDisable)
        }
        if (monthBgColor == 0) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true)
            monthBgColor = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue.data
            } else {
                Color.WHITE
            }
        }
        // Unlike the fallbacks above, typedValue.data is taken without a type check.
        if (monthBgSelectedColor == 0) {
            val typedValue = TypedValue()
            _context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)
            monthBgSelectedColor = typedValue.data
        }

        // Only nonzero colors are stored under these keys, so the adapter gets no entry at all for
        // a color that stayed 0.
        val colorMap = HashMap<String, Int>()
        if (monthBgColor != 0) {
            colorMap["monthBgColor"] = monthBgColor
        }
        if (monthBgSelectedColor != 0) {
            colorMap["monthBgSelectedColor"] = monthBgSelectedColor
        }
        if (monthFontColorNormal != 0) {
            colorMap["monthFontColorNormal"] = monthFontColorNormal
        }
        if (monthFontColorSelected != 0) {
            colorMap["monthFontColorSelected"] = monthFontColorSelected
        }
        if (monthFontColorDisabled != 0) {
            colorMap["monthFontColorDisabled"] = monthFontColorDisabled
        }
        a.recycle()
        _monthList = findViewById<View>(R.id.listview) as ListView
        val yearLable: RelativeLayout = findViewById<View>(R.id.picker_view) as RelativeLayout
        val buttonLay: RelativeLayout = findViewById<View>(R.id.action_btn_lay) as RelativeLayout
        val selectBtn = findViewById<View>(R.id.ok_action) as TextView
        val cancelButton = findViewById<View>(R.id.cancel_action) as TextView
        // actionTitleColor has no theme fallback, so when it is unset the buttons keep the
        // layout's text color.
        if (actionTitleColor != 0) {
            selectBtn.setTextColor(actionTitleColor)
            cancelButton.setTextColor(actionTitleColor)
        }

        if (monthBgColor != 0) {
            yearLable.setBackgroundColor(monthBgColor)
        }
        if (monthBgColor != 0) {
            buttonLay.setBackgroundColor(monthBgColor)
        }
        // Both buttons only forward to the current listeners, so with no listener set a click does
        // nothing.
        selectBtn.setOnClickListener {
            _onDateSet?.onDateSet()
        }
        cancelButton.setOnClickListener {
            _onCancel?.onCancel()
        }
        // Must precede the adapter setup, because getYearFromTitle parses this text to seed the
        // adapter's year.
        setTitle(
            DateUtils.formatCurrentUtc("yyyy")
        )
        _monthViewAdapter = MonthViewAdapter(_context)
        _monthViewAdapter.colorMap = colorMap
        _monthViewAdapter.year = getYearFromTitle().toInt()
        _monthViewAdapter.callback = object : MonthViewAdapter.MonthAdapterCallback {
            // A month tap ignores both strings and fires the same onDateSet as the OK button.
            override fun onMonthChosen(value: String, value1: String) {
                _onDateSet?.onDateSet()
            }
        }
        _monthList.adapter = _monthViewAdapter
        (getCachedView(R.id.back) as IconTextView).setOnClickListener {
            // Back moves the title one year forward, but only while it is below the shared
            // maxYear. The companion default of 1 keeps it inert until setMonthRangeWithGap runs.
            // Example: maxYear 2024 with title 2023 makes the title 2024, resets the months to
            // 0..11, then sets maxMonth to currentMonth.
            val yearss = getYearFromTitle()
            if (yearss < maxYear) {
                setTitle((yearss + 1).toString())
                _monthViewAdapter.year = yearss + 1
                // Resetting to the full year first lets the branch below narrow only the end that
                // the new year touches.
                _monthViewAdapter.maxMonth = 11
                _monthViewAdapter.minMonth = 0
                if ((yearss + 1) == minYear) {
                    _monthViewAdapter.minMonth = leadingMonthOffset
                } else if ((yearss + 1) == maxYear) {
                    _monthViewAdapter.maxMonth = currentMonth
                }
                _monthViewAdapter.notifyDataSetChanged()
            }
            // Fires only when the year changed: the adapter's active month, the new displayed year.
            if (yearss < maxYear) onMonthChanged?.onMonthChanged(_monthViewAdapter.activeMonth, yearss + 1)
        }
        (getCachedView(R.id.next) as IconTextView).setOnClickListener {
            // Next moves the title one year back while it is above the shared minYear; unlike
            // back, it does not notify onMonthChanged.
            val yearss = getYearFromTitle()
            if (yearss > minYear) {
                setTitle((yearss - 1).toString())
                _monthViewAdapter.year = yearss - 1
                _monthViewAdapter.maxMonth = 11
                _monthViewAdapter.minMonth = 0
                if ((yearss - 1) == minYear) {
                    _monthViewAdapter.minMonth = leadingMonthOffset
                    _monthViewAdapter.maxMonth = 11
                } else if ((yearss - 1) == maxYear) {
                    _monthViewAdapter.maxMonth = currentMonth
                }
                _monthViewAdapter.notifyDataSetChanged()
            }
        }
        _context = context
    }

    fun setMonthRangeWithGap(gap: Int) {
        val calendar = Calendar.getInstance()
        val maxYear = calendar[Calendar.YEAR]
        val currentMonth = calendar[Calendar.MONTH]
        // Example: May (Calendar month 4) with gap 10 gives diff 6. The loop runs once, making
        // minYear last year, and endGapMonth becomes 6, which is July.
        var diff = gap - currentMonth
        val endGap = diff
        var minYear = maxYear
        // Step back one year for every started block of twelve months before the current year
        while (diff > 0) {
            diff -= 12
            --minYear
        }
        // Kotlin's % keeps the dividend's sign, so adding 12 and taking % 12 again folds the
        // result into 0..11. Example: gap 2 in May gives endGap -2, then (2 % 12 + 12) % 12 = 2,
        // which is March of this year.
        var endGapMonth = ((-endGap) % 12 + 12) % 12
        if (endGapMonth == 12) {
            endGapMonth = 0
        }
        // The locals minYear, maxYear and currentMonth shadow the companion properties. The
        // setters therefore write the companion, and later lines qualify the companion values as
        // MonthPicker.*.
        if (minYear <= maxYear) {
            setMinYear(minYear)
            setMaxYear(maxYear)
        } else {
            throw IllegalArgumentException("maximum year is less then minimum year")
        }
        if (minYear <= maxYear) {
            setMinYear(minYear)
            setMaxYear(maxYear)
        } else {
            throw IllegalArgumentException("maximum year is less then minimum year")
        }
        val title = (getCachedView(R.id.title) as SCMTextView).text.toString() + MonthPicker.maxYear
        if (GlobalAccess.instance!!.loggingEnabled)
        Log.d("title123", title)
        // The back and next buttons read these companion values, so they must be set before the
        // user changes years.
        leadingMonthOffset = endGapMonth
        MonthPicker.currentMonth = currentMonth
        val titleTextValue = (getCachedView(R.id.title) as SCMTextView).text.toString()
        // The range applies to whichever year the title shows now. The max year ends at
        // currentMonth and starts at endGapMonth only when the span is a single year. The min year
        // starts at endGapMonth, and any other year gets 0..11.
        if (titleTextValue == MonthPicker.maxYear.toString()) {
            this.setMonthRange(if (minYear == maxYear) endGapMonth else 0, currentMonth)
            _monthViewAdapter.notifyDataSetChanged()
        } else if (titleTextValue == MonthPicker.minYear.toString()) {
            this.setMonthRange(endGapMonth, 11)
            _monthViewAdapter.notifyDataSetChanged()
        } else {
            this.setMonthRange(0, 11)
            _monthViewAdapter.notifyDataSetChanged()
        }
    }

    interface OnCancelListener {
        fun onCancel()
    }

    interface OnMonthChangedListener {
        fun onMonthChanged(monthIndex: Int, year: Int)
    }

    interface OnDateSetListener {
        fun onDateSet()
    }

    /**
     * Companion properties are shared by every MonthPicker in the process, so one picker's
     * setMonthRangeWithGap also changes the limits of all others.
     */
    companion object {
        var maxMonthIndex = Calendar.DECEMBER
        var leadingMonthOffset = 0
        var currentMonth = Calendar.DECEMBER
        var minYear: Int = 2016
        var maxYear: Int = 1

    }

    /**
     * Null input, or input made only of characters up to space, leaves the previous title. Any
     * other value is set as given, untrimmed.
     */
    fun setTitle(value: String?) {
        if (value == null) {
            return
        } else {
            val stripped = value.trim { it <= ' ' }
            if (stripped.isEmpty()) {
                return
            } else (getCachedView(R.id.title) as SCMTextView).text = value
        }

    }
}
