/*
 * Forwards each handled message to DelayAutoCompleteTextView.performDelayedFiltering, passing obj
 * as the CharSequence and arg1 unchanged.
 */
package app.pdf

import android.os.Handler
import android.os.Message
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView

class AutoCompleteHandler(private val textView: DelayAutoCompleteTextView) : Handler() {

    override fun handleMessage(msg: Message) {
        DelayAutoCompleteTextView.performDelayedFiltering(textView, msg.obj as CharSequence, msg.arg1)
    }
}
