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
        if (start >= 0) {
            spannable.setSpan(LinkSpan(linkText, listener), start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
