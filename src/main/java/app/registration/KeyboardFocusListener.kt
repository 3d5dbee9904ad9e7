/*
 * Shows the registration screen's next/previous bottom bar while the soft keyboard is hidden and
 * hides it while the keyboard is up. It also clears the focused field when the keyboard goes away.
 */
package app.registration

import android.app.Activity
import android.widget.LinearLayout
import app.util.KeyboardVisibilityDetector
import app.util.hide
import app.util.show
import com.pelnelio.ugi.R

class KeyboardFocusListener(private val owner: RegistrationFragment) : KeyboardVisibilityDetector.Listener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            // Drop focus from the focused field once the keyboard is hidden
            try {
                val activity = owner.context as Activity
                // Any failure here, such as a context that is not an Activity or no focused view,
                // is printed and skipped, so the bar is still shown.
                activity.currentFocus!!.clearFocus()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // requireView throws if the fragment has no view at this point.
            owner.requireView().findViewById<LinearLayout>(R.id.layNextPrevBottomLayout).show()
        } else {
            owner.requireView().findViewById<LinearLayout>(R.id.layNextPrevBottomLayout).hide()
        }
    }
}
