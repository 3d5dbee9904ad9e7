/*
 * Handles the form's Cancel click by running the activity's back handling. Any caseId other than
 * 0, or a fragment with no activity, does nothing.
 */
package app.payment.carddetail

import android.view.View

/** Clicks of CardDetailFragment by case: 0 Cancel leaves the form (back); 1 the scan icon of an unknown brand (no action). */
class DismissClickListener(val fragment: CardDetailFragment, val caseId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> fragment.activity?.onBackPressed()
        }
    }
}
