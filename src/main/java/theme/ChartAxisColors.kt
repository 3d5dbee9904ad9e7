/*
 * Resolves chart axis colours: one from a theme attribute, one from a fixed colour resource.
 */
package theme

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.pelnelio.ugi.R

/** Axis label colour of the usage charts: the theme's text colour (scmTilTextColor). */
fun Context.chartAxisColor(): Int {
    val value = TypedValue()
    theme.resolveAttribute(R.attr.scmTilTextColor, value, true)
    // An attribute that refers to a colour resource is looked up by its id; a literal colour has
    // no resource id and its packed value sits in data.
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/** The x axis of the grouped usage-history charts: grey (as UsageHistoryAdapter's). */
fun Context.config3ChartAxisColor(): Int = ContextCompat.getColor(this, R.color.md_grey_500)
