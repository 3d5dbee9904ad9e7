/*
 * Two top-level Kotlin functions each pass through a safe call to the extension of the same name.
 */
package app.util

import android.view.View

/**
 * show(view) / hide(view): the call form (the view as argument) that several screens use for View.show() /
 * View.hide() of UiUtils.kt; a null view is left alone.
 */
fun show(view: View?) {
    view?.show()
}

fun hide(view: View?) {
    view?.hide()
}
