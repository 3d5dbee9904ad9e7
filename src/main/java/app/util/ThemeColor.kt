/*
 * Holds one helper for reading colour attributes from the current theme.
 */
package app.util

import android.content.Context
import android.util.TypedValue

/** The colour a theme attribute (R.attr.*) resolves to in the context's theme, or -1 when it is not a colour. */
fun getColor(context: Context, attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    // An unknown attribute leaves the type at TYPE_NULL, and a reference to a non-colour resource
    // gives another type; both fall to -1.
    return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data else -1
}
