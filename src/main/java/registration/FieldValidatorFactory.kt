/*
 * Two static entry points that append validators to a list the caller owns. The length entry
 * passes the field and the list on to FieldValidators. The pattern entry adds a PatternValidator
 * whose isValid always returns true and whose error text is the field's label.
 */
package registration

import app.model2.InputField
import picker.FieldValidator
import registration.adapter.FieldValidators

/**
 * The registration field-validator helpers CommonUtils.buildFieldValidators calls.
 * The length rules are registration.adapter.FieldValidators'. The field settings (InputField)
 * carry no pattern in this tree, so the format rules have nothing to check and pass every value.
 */
object FieldValidatorFactory {
    @JvmStatic
    fun addLengthValidator(validation: InputField, list: ArrayList<FieldValidator>) {
        FieldValidators.INSTANCE.addValidator(validation, list)
    }

    @JvmStatic
    fun addRegexValidator(validation: InputField, list: ArrayList<FieldValidator>) {
        // The label becomes the error message; a null label is stored as empty by FieldValidator.
        list.add(PatternValidator(validation, validation.label))
    }

    class PatternValidator(val validation: InputField, message: String?) : FieldValidator(message) {
        override fun isValid(value: String?): Boolean = true
    }
}
