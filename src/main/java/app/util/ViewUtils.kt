/*
 * A singleton of @JvmStatic forwards to the UiUtils.kt extensions, so Java code calls
 * ViewUtils.show(view) and the like as static methods; each result is the extension's own.
 */
package app.util

import android.view.View

/**
 * The UiUtils.kt helpers under the object name the payment screens call them by
 * (ViewUtils.show(view), hide(view), hideKeyboard(view), isNotBlank(s), nullToEmpty(s), parseIntOr(s, d)).
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    @JvmStatic
    fun isNotBlank(text: String?): Boolean = text.isNotBlank()

    @JvmStatic
    fun nullToEmpty(text: String?): String = text.nullToEmpty()

    @JvmStatic
    fun parseIntOr(text: String?, default: Int): Int = text.parseIntOr(default)
}
