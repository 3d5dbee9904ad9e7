/*
 * Responds to keyboard visibility changes for a DynamicFormFragment. When the keyboard closes it
 * clears the host activity's focused view and shows the layNextPrevBottomLayout bar; when it opens
 * it hides that bar.
 */
package app.address

import android.app.Activity
import android.widget.LinearLayout
import app.util.KeyboardVisibilityDetector
import app.util.hide
import app.util.show
import com.pelnelio.ugi.R

class NextPrevVisibilityListener(val dynamicFormFragment: DynamicFormFragment) :
    KeyboardVisibilityDetector.Listener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            // Keyboard closed: drop the current focus and bring the next/previous bar back
            try {
                // If the context is not an Activity, the cast throws, and if nothing has focus,
                // `!!` throws. Either exception is only logged, so the bar below is still shown.
                val currentFocus = (dynamicFormFragment.context as Activity).currentFocus
                currentFocus!!.clearFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // requireView() throws IllegalStateException if the fragment has no view at the time
            // of the callback.
            dynamicFormFragment.requireView().findViewById<LinearLayout>(
                R.id.layNextPrevBottomLayout
            ).show()
        } else {
            dynamicFormFragment.requireView().findViewById<LinearLayout>(
                R.id.layNextPrevBottomLayout
            ).hide()
        }
    }
}
