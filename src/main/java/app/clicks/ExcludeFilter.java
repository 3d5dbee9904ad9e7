/*
 * Validator that fails when the fragment's current fieldValue contains the candidate as a
 * case-sensitive substring: fieldValue "alice" rejects "lic" but accepts "Lic".
 */
package app.clicks;

import kotlin.text.StringsKt;

import picker.FieldValidator;

public final class ExcludeFilter extends FieldValidator {
    public final SingleTextFieldDialogFragment fragment;

    public ExcludeFilter(SingleTextFieldDialogFragment singleTextFieldDialogFragment, String str) {
        super(str);
        this.fragment = singleTextFieldDialogFragment;
    }

    @Override
    public boolean validate(String valueToValidate) {
        return !StringsKt.contains(this.fragment.fieldValue, valueToValidate, false);
    }
}
