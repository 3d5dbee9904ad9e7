/*
 * Shares plain text with other apps through the system chooser.
 */
package app.savings

import android.app.Activity
import android.content.Intent

/** The share helper WaysToSaveDetailFragment calls: offers [text] (the tip's external link) to the system share sheet. */
object Utility {
    @JvmStatic
    fun shareData(activity: Activity, text: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A null text still starts the chooser, whose title is empty.
        activity.startActivity(Intent.createChooser(intent, ""))
    }
}
