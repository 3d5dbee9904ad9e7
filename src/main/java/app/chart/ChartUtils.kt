/*
 * Resolves chart colours from colour resources and theme attributes, and always reads them through
 * the Context it is given. The value colour goes through getThemeColor, and the alias functions
 * only forward to getValueColor and getThemeColor, so every theme-based colour follows the same
 * resolution rule.
 */
package app.chart

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.pelnelio.ugi.R

/** Colours of the efficiency charts (ScreenObserver's goal chart). */
object ChartUtils {
    /** The bar colours, in entry order: saving, then target (the legend's colours). */
    @JvmStatic
    fun getColors(context: Context): ArrayList<Int> = arrayListOf(
        ContextCompat.getColor(context, R.color.previous_year_usage),
        ContextCompat.getColor(context, R.color.previous_usage)
    )

    /** Colour of the values drawn on the bars: the theme's text colour. */
    @JvmStatic
    fun getValueColor(context: Context): Int = getThemeColor(context, R.attr.scmTilTextColor)

    /** The colour the theme attribute [attr] resolves to (0 when it is not set). */
    @JvmStatic
    fun getThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        // Passing true for resolveRefs follows references, so an attribute that points to another
        // attribute still resolves to its final value.
        context.theme.resolveAttribute(attr, value, true)
        // When the attribute points at a colour resource, resourceId is non-zero and that resource
        // is read. A literal colour has resourceId 0 and keeps its ARGB value in data, which also
        // stays 0 when the attribute does not resolve.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
    // The names DispatchingObserver kind 16 (efficiency rank charts) calls.
    @JvmStatic fun getValueTextColor(context: Context): Int = getValueColor(context)
    @JvmStatic fun getColorFromAttr(context: Context, attr: Int): Int = getThemeColor(context, attr)
    /** The rank bar colours: efficient (green), then less efficient, as the chart's legend shows them. */
    @JvmStatic fun getChartColors(context: Context): ArrayList<Int> = arrayListOf(
        ContextCompat.getColor(context, R.color.icon_color_green), ContextCompat.getColor(context, R.color.efficiency_low))
}
