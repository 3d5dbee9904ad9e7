/*
 * Makes a run of text clickable and reports the stored string, with the clicked view, to a
 * listener.
 */
package app.span

import android.text.style.ClickableSpan
import android.view.View

/** Clickable text that hands its text to a listener when clicked. */
class LinkSpan(private val span: String, private val listener: OnSpanClickListener) : ClickableSpan() {
    interface OnSpanClickListener {
        fun onSpanClick(widget: View, span: String)
    }

    override fun onClick(widget: View) = listener.onSpanClick(widget, span)
}
