package registration.adapter

import android.widget.CompoundButton
import app.model2.RegistrationField

object RegistrationCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, z: Boolean) {
        // The button's tag must be RegistrationField, or the cast throws.
        val tag = compoundButton.tag as RegistrationField

        // The checked state is saved as "1" or "0".
        val responseStr = if (z) {
            "1"
        } else {
            "0"
        }
        tag.saveResponse(tag.fieldCode, responseStr)
    }
}
