/*
 * Thin aliases over AppTheme: every colour getter delegates on each call, so nothing is cached
 * here, and the mask helpers all end in keepMatchingChars. applyIconStyle parses the primary
 * colour string with toColorInt, which throws IllegalArgumentException when the string is not a
 * valid colour.
 */
package app.util

import android.widget.TextView
import androidx.core.graphics.toColorInt

/**
 * The app's theme colours and text masks under the names the screens use (Kotlin `IconStyles.x` /
 * `AppTheme.IconStyles.x`, Java `AppTheme.IconStyles.x`, `IconStyles.INSTANCE`, `IconStyles.companion.x`).
 * Primary = the theme colour, accent = the button colour (colorAccent of the app theme).
 */
object IconStyles {
    /**
     * companion points back at this object for callers that reach it as IconStyles.companion.
     */
    @JvmField val companion: IconStyles = this

    fun getPrimaryColor(): String = AppTheme.getThemeColor()
    fun primaryColor(): String = getPrimaryColor()
    fun getThemeColor(): String = getPrimaryColor()
    fun getColorHex(): String = getPrimaryColor()
    fun getColor(): String = getPrimaryColor()
    fun getDefaultColor(): String = getPrimaryColor()
    fun serviceBackgroundColor(): String = getPrimaryColor()
    fun accentColor(): String = AppTheme.getButtonColor()
    fun getAccentColor(): String = accentColor()

    /** A stroke width given in dp, in pixels. */
    fun strokeWidth(dp: Int): Int = AppTheme.dpToPx(dp)
    fun getDimen(dimenRes: Int): Int = AppTheme.getDimensionPx(dimenRes)

    /** The digits of [text] laid into [pattern] ("(###) ###-####"). */
    fun formatPattern(text: String, pattern: String): String = AppTheme.keepMatchingChars(text, pattern)
    fun formatWithMask(text: String, pattern: String): String = formatPattern(text, pattern)
    /**
     * formatWithMask and formatPhoneNumber pass straight to formatPattern, so all three give the
     * same result for the same text and pattern.
     */
    fun formatPhoneNumber(text: String, pattern: String): String = formatPattern(text, pattern)

    /** The icon drawn in the primary colour. */
    fun applyIconStyle(view: TextView) = view.setTextColor(getPrimaryColor().toColorInt())
}
