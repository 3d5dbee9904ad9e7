/*
 * Puts text into TextViews with at most one clickable range. linkify spans only the first
 * occurrence of linkText and installs LinkMovementMethod so taps reach the span, and
 * setClickableSpan adapts a plain lambda to the span listener.
 */
package text

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.span.LinkSpan

object LinkifyHelper {
    /** Shows text in the view with its first linkText clickable, handled by listener. */
    @JvmStatic
    fun linkify(textView: TextView, text: String, linkText: String, listener: LinkSpan.OnSpanClickListener) {
        val spannable = SpannableString(text)
        val start = text.indexOf(linkText)
        // When linkText is absent, indexOf returns -1 and the text is shown without a link; for
        // example "Read terms" with "terms" spans 5 to 10.
        if (start >= 0) {
            spannable.setSpan(LinkSpan(linkText, listener), start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Shows label as the view's text (SortBottomSheet's sort options; the view's old text is passed too). */
    @JvmStatic
    fun bindText(textView: TextView, oldText: String, label: String) {
        textView.text = label
    }

    /** linkify with a plain click action (ReviewDetailsFragment's terms link). */
    @JvmStatic
    fun setClickableSpan(textView: TextView, text: String, linkText: String, onClick: () -> Unit) {
        linkify(textView, text, linkText, object : LinkSpan.OnSpanClickListener {
            override fun onSpanClick(widget: android.view.View, span: String) = onClick()
        })
    }
}
