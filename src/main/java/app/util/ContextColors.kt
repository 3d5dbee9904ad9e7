/*
 * Extension that resolves a theme colour attribute to an ARGB int, following references because
 * resolveRefs is true.
 */
package app.util

import android.content.Context
import android.util.TypedValue

/**
 * A colour attribute of the context's theme (e.g. R.attr.scmTextColorPrimary), -1 when the attribute is not a colour.
 * Written for the callers' import app.util.resolveColor (billing3 review, savings energy assistance).
 */
fun Context.resolveColor(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
}
