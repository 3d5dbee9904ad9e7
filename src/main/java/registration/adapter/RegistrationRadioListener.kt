/*
 * Ties a radio button to a registration field. When the button is checked, it copies the tagged
 * field's code and value into registrationData as its response. On every change, checked or not,
 * it tells the group's selection listener.
 */
package registration.adapter

import android.widget.CompoundButton
import app.model2.RegistrationField

class RegistrationRadioListener(
    private val registrationData: RegistrationField,
    private val data: RadioGroupDelegate.RadioGroupModule.ModuleData,
) : CompoundButton.OnCheckedChangeListener {
    /**
     * The button tag must be a RegistrationField; any other tag throws a ClassCastException.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The tag is read before the isChecked test, so a wrong tag throws even when the button is
        // being unchecked.
        val taggedValue = button.tag as RegistrationField
        // Only checking saves a response; unchecking leaves the saved value as it was, but the
        // list still refreshes.
        if (isChecked) {
            registrationData.saveResponse(taggedValue.fieldCode, taggedValue.value)
        }
        data.onRadioGroupSelectionChanged.onSelectionChanged()
    }
}
