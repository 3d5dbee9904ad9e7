/*
 * Validation listener for the two-field check in ActionClickListener. Success calls the fragment's
 * onSubmit, while failure does nothing here, so nothing is submitted.
 */
package app.clicks;

import java.util.List;

import password.validation.FormValidator;

public final class MultiSaveCallback implements FormValidator.ValidationListener {
    public final SingleTextFieldDialogFragment fragment;

    public MultiSaveCallback(SingleTextFieldDialogFragment singleTextFieldDialogFragment) {
        this.fragment = singleTextFieldDialogFragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        this.fragment.onSubmit();
    }
}
