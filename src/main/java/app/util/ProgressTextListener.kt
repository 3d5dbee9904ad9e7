/*
 * Shows a progress bar's current progress in a text view as a percentage, such as "42%".
 */
package app.util

import android.widget.TextView
import com.pelnelio.scm.application.widget.SCMProgressBar

class ProgressTextListener(private val textView: TextView) : SCMProgressBar.ProgressBarChangeListener {
    override fun onProgressChanged(progressBar: SCMProgressBar) {
        textView.text = "${progressBar.progress}%"
    }
}
