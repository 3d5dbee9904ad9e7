/*
 * Validation listener for the single-field check in ActionClickListener. Only a successful
 * validation reaches the fragment's onSubmit; failures are ignored here, so nothing is submitted.
 */
package app.clicks;

import java.util.List;

import password.validation.FormValidator;

public final class SaveCallback implements FormValidator.ValidationListener {
    public final SingleTextFieldDialogFragment fragment;

    public SaveCallback(SingleTextFieldDialogFragment singleTextFieldDialogFragment) {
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
