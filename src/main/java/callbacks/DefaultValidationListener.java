/*
 * A FormValidator.ValidationListener with both outcomes left empty: the failed and succeeded lists
 * are received and dropped, so validation itself triggers nothing further.
 */
package callbacks;

import java.util.List;

import password.validation.FormValidator;

/**
 * The validation listener app.filepicker.ClickDispatcher kind 12 (the payment plan's first step) sets: it
 * holds nothing, so it does nothing with the outcome; each field shows its own error.
 */
public final class DefaultValidationListener implements FormValidator.ValidationListener {
    @Override
    public void onValidationFailed(List<String> errors) {
    }

    @Override
    public void onValidationSucceeded(List<String> validated) {
    }
}
