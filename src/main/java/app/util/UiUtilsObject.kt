/*
 * A singleton that forwards to the UiUtils.kt extensions; @JvmStatic lets Java call
 * UiUtils.hideKeyboard(view) without going through INSTANCE.
 */
package app.util

import android.app.Activity
import android.view.View

/**
 * The UiUtils.kt helpers under the object name app.messages.ClickDispatcher calls them by
 * (UiUtils.hideKeyboard(view), closeKeyboard(activity), show(view), isNotBlank(text)).
 */
object UiUtils {
    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    /**
     * Delegates to the Activity overload of hideKeyboard.
     */
    @JvmStatic
    fun closeKeyboard(activity: Activity) = activity.hideKeyboard()

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun isNotBlank(text: String?): Boolean = text.isNotBlank()
}
