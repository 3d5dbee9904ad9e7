/*
 * Routes a checked-state change to one of four screens, chosen by the caseId fixed at
 * construction. The target must be the fragment type that its branch casts to, or a
 * ClassCastException is thrown. Any caseId other than 0, 1 or 2 drives the outage map's weather
 * toggle.
 */
package app.billing3

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.account3.SecurityQuestionDialog
import app.outage3.OutageMapFragment
import app.ui.options.OptionBase
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.ugi.R

class CheckedChangeDispatcher(
    val target: Fragment,
    val caseId: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (caseId) {
            0 -> {
                val fragment = target as DirectDebitStep1Fragment
                // Checking this button unchecks the date-of-birth radio button, and unchecking
                // leaves that button alone.
                if (isChecked) {
                    (fragment.findCachedView(R.id.rbDateOfBirth) as SCMRadioButton).setChecked(false)
                }
                fragment.setupFieldVisibility()
            }
            1 -> (target as EBillEditDialogFragment).updateUi()
            2 -> {
                val fragment = target as SecurityQuestionDialog
                if (isChecked) {
                    fragment.selectedQuestion = button.tag as OptionBase
                }
                // The answer is cleared on every change, so a newly picked question never keeps
                // the old answer.
                fragment.answerField?.setText("")
                fragment.selectedQuestion = fragment.selectedQuestion
            }
            else -> {
                (target as OutageMapFragment).showWeather = isChecked
            }
        }
    }
}
