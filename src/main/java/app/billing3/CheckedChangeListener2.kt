/*
 * Handles a checked-state change according to kind, and casts owner to the screen type that kind
 * expects on every callback. Kind 0 updates a direct-debit screen. Kind 1 updates a registration
 * field row, kind 2 updates a smart form field, and any other kind toggles a temporary
 * mailing-address block. The caller must pair each kind with the matching owner type and, for
 * kinds 1 and 2, tag the button with its field object, or the casts throw.
 */
package app.billing3

import android.widget.CompoundButton
import android.widget.LinearLayout
import app.address.MailingAddressFragment
import app.attachment.ResponseChangeListener
import app.form.model.SmartFormField
import app.model2.RegistrationField
import app.util.hide
import app.util.show
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.ugi.R.id as ViewIds
import registration.adapter.RegistrationFieldViewHolder

class CheckedChangeListener2(val owner: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                (owner as DirectDebitStepOneFragment).let {
                    // Checking this button clears the date-of-birth radio button, and the fields
                    // are reconfigured whether the button was checked or unchecked.
                    if (isChecked) {
                        (it.findCachedViewById(ViewIds.rbDateOfBirth) as SCMRadioButton).setChecked(false)
                    }
                    it.configureFieldsAndListeners()
                }
            }
            1 -> {
                (owner as RegistrationFieldViewHolder).let {
                    val rgtFlds = buttonView.tag as RegistrationField

                    val fldContainer = it.fieldContainer

                    // The nested field container shows only while the box is checked. A null
                    // container is skipped, but the response below is still saved.
                    if (isChecked) {
                        if (fldContainer != null) {
                            show(fldContainer)
                        }
                    } else {
                        if (fldContainer != null) {
                            hide(fldContainer)
                        }
                    }

                    // The response is stored as "1" or "0" under the field's own code.
                    rgtFlds.saveResponse(rgtFlds.fieldCode, if (isChecked) "1" else "0")
                }
            }
            2 -> {
                (owner as ResponseChangeListener).let { listener ->
                    val fld = buttonView.tag as SmartFormField

                    // The control id, as text, is the response key, and the owner is notified only
                    // after the value is set, so it sees the new response.
                    fld.setResponse(fld.controlId.toString(), if (isChecked) "1" else "0")
                    listener.onResponseChanged(fld, fld.controlId)
                }
            }
            else -> {
                (owner as MailingAddressFragment).let {
                    // This branch reads buttonView.isChecked rather than the parameter; if the
                    // address block is not found, nothing changes.
                    if (buttonView.isChecked) {
                        (it.findCachedViewById(ViewIds.llTempMailingAddressesCheck) as LinearLayout?)?.let { views ->
                            show(views)
                        }
                    } else {
                        (it.findCachedViewById(ViewIds.llTempMailingAddressesCheck) as LinearLayout?)?.let { views ->
                            hide(views)
                        }
                    }
                }
            }
        }
    }
}
