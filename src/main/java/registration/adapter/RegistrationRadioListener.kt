package registration.adapter

import android.widget.CompoundButton
import app.model2.RegistrationField as RegistrationData

class RegistrationRadioListener(
    private val registrationData: RegistrationData,
    private val data: RadioGroupDelegate.RadioGroupModule.ModuleData,
) : CompoundButton.OnCheckedChangeListener {
    /**
     * The button tag must be a RegistrationData; any other tag throws a ClassCastException.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val taggedValue = button.tag as RegistrationData
        // Only checking saves a response; unchecking leaves the saved value as it was, but the
        // list still refreshes.
        if (isChecked) {
            registrationData.saveResponse(taggedValue.fieldCode, taggedValue.value)
        }
        data.onRadioGroupSelectionChanged.onSelectionChanged()
    }
}
