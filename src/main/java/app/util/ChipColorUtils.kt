/*
 * Builds the chips' checked/unchecked ColorStateList and resolves two theme colour attributes for
 * the chip background and stroke.
 */
package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import com.pelnelio.ugi.R

/** Colours of the filter chips: the theme colour when checked, a theme colour otherwise. */
object ChipColorUtils {
    /**
     * State sets are matched in order and the empty set matches any state, so the checked entry
     * must come first or it would never apply.
     */
    @JvmStatic
    fun createColorStateList(checkedColor: Int, uncheckedColor: Int): ColorStateList =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(checkedColor, uncheckedColor)
        )

    @JvmStatic
    fun getBackgroundColor(context: Context): Int = themeColor(context, R.attr.uiBackgroundColor)

    @JvmStatic
    fun getStrokeColor(context: Context): Int = themeColor(context, R.attr.scmTextColorTertiary)

    private fun themeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // A missing or non-colour attribute gives -1, which as an ARGB int is opaque white.
        return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) value.data else -1
    }
}
