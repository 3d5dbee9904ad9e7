/*
 * Helpers for an energy assistance form: a one-field validation pass, a label setter for a
 * selectable answer, and a single-choice picker built on AlertDialog.
 */
package app.savings

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.data.SelectableItem
import app.textfield.InputFieldBuilder
import app.ui.options.OptionBase
import password.validation.FormValidator

/** What energy assistance form two calls on its fields and pickers. */

/** Runs the field's rules once (a one-field FormValidator pass, errors shown on the field); true when all pass. */
fun InputFieldBuilder.validate(listener: FormValidator.ValidationListener?): Boolean {
    var valid = false
    val validator = FormValidator(context, null)
    validator.listener = listener
    // valid changes only if FormValidator calls this listener before setValidationsArray returns,
    // because the result is read right after. Otherwise false is returned.
    validator.validationResultListener = { isValid -> valid = isValid }
    validator.setValidationsArray(validationManager)
    return valid
}

/** Sets the answer kept in the form data (a radio choice: "Yes"/"No"). */
fun SelectableItem.updateLabel(value: String) {
    label = value
}

/** The single-choice picker's callbacks: the chosen index, and the dialog's context before it shows. */
interface SimpleOptionPickerCallbacks {
    fun onOptionApplied(index: Int)
    fun onConfigure(context: Context)
}

/** Shows [options] by title as a single-choice list starting at [defaultIndex]; a tap applies that option and closes the list. */
fun LaunchSelectionOption(
    activity: Activity,
    options: ArrayList<OptionBase>,
    defaultIndex: Int,
    enableSearch: Boolean,
    option: SimpleOptionPickerCallbacks
) {
    // onConfigure runs with the activity before the dialog is built, so callers can prepare their
    // state first.
    option.onConfigure(activity)
    // A null title shows as an empty row. Row indices match the indices in options, so which maps
    // straight back to options.
    val titles = options.map { it.title.orEmpty() }.toTypedArray()
    AlertDialog.Builder(activity)
        .setSingleChoiceItems(titles, defaultIndex) { dialog, which ->
            option.onOptionApplied(which)
            // The choice is reported before dismiss, so the callback runs while the dialog is
            // still showing.
            dialog.dismiss()
        }
        .show()
}
