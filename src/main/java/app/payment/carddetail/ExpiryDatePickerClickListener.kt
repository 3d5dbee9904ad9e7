/*
 * Opens a month/year picker seeded with today's year and month, with the fragment as its callback;
 * caseIds other than 0 are ignored.
 */
package app.payment.carddetail

import android.view.View
import app.picker.MonthYearPickerDialog
import java.util.Calendar

/**
 * Clicks of CardDetailFragment by case: 0 the expiry field opens the month/year picker (the
 * fragment receives onDateSet), starting at the current month; 1 the Visa brand icon (no action).
 */
class ExpiryDatePickerClickListener(val fragment: CardDetailFragment, val caseId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseId) {
            0 -> {
                val now = Calendar.getInstance()
                // Calendar.MONTH is zero-based, so March is passed as 2. requireActivity throws if
                // the fragment is detached.
                MonthYearPickerDialog(fragment.requireActivity(), fragment, now.get(Calendar.YEAR), now.get(Calendar.MONTH)).show()
            }
        }
    }
}
