/*
 * Lists twelve months for a picker year, each as a plain TextView row built in code. Its state
 * lives in public fields the picker sets: the shown year, the enabled range minMonth..maxMonth,
 * the active month and year, the colours and the callback. Tapping an enabled row makes it active,
 * redraws the list and reports the short month name with the year as text.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The month list of MonthPicker: one row per month of [year]; months outside minMonth..maxMonth are
 * disabled, the active month of the active year is shown selected. Colours come from [colorMap]
 * (keys monthBgColor, monthBgSelectedColor, monthFontColorNormal, monthFontColorSelected,
 * monthFontColorDisabled). Choosing an enabled month makes it the active one and tells [callback]
 * (month name, year).
 */
class MonthViewAdapter(private val context: Context) : BaseAdapter() {

    var colorMap: HashMap<String, Int> = HashMap()
    var year: Int = 0
    var minMonth: Int = 0
    var maxMonth: Int = 11
    var activeMonth: Int = -1
    var activeYear: Int = -1
    var callback: MonthAdapterCallback? = null

    /**
     * Short names in the default locale, read once when the adapter is built; the standard array
     * can carry a 13th entry, which getCount's 12 leaves out.
     */
    private val months: Array<String> = DateFormatSymbols(Locale.getDefault()).shortMonths

    interface MonthAdapterCallback {
        fun onMonthChosen(value: String, value1: String)
    }

    override fun getCount(): Int = 12

    override fun getItem(position: Int): Any = months[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Inclusive range: with minMonth 3 and maxMonth 11, rows 0 to 2 are disabled, and the defaults
     * 0 and 11 enable all twelve.
     */
    override fun isEnabled(position: Int): Boolean = position in minMonth..maxMonth

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused only when it is a TextView; otherwise a new one is styled, with
        // its 12 dp padding converted to pixels (36 px at density 3).
        val row = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            val pad = (12 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        row.text = months[position]
        val enabled = isEnabled(position)
        // Both month and year must match, so after the picker changes year the same month index is
        // not highlighted.
        val selected = position == activeMonth && year == activeYear
        row.setBackgroundColor(
            if (selected) colorMap["monthBgSelectedColor"] ?: Color.GRAY
            else colorMap["monthBgColor"] ?: Color.WHITE
        )
        row.setTextColor(
            when {
                // Disabled wins over selected, so an active month outside the range is drawn with
                // the disabled text colour on the selected background.
                !enabled -> colorMap["monthFontColorDisabled"] ?: Color.LTGRAY
                selected -> colorMap["monthFontColorSelected"] ?: Color.WHITE
                else -> colorMap["monthFontColorNormal"] ?: Color.BLACK
            }
        )
        // Disabled rows get a null listener, which also drops any listener left on a recycled row.
        row.setOnClickListener(if (enabled) View.OnClickListener {
            activeMonth = position
            activeYear = year
            // Redraws all rows so the earlier active month loses its highlight before the callback
            // runs.
            notifyDataSetChanged()
            callback?.onMonthChosen(months[position], year.toString())
        } else null)
        return row
    }
}
