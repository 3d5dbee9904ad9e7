package app.savings;

import java.util.List;

import password.validation.FormValidator;

import validation.ValidationState;

/**
 * Sets the shared state to valid on success. A failure never sets it back to false.
 */
public final class ValidationListener implements FormValidator.ValidationListener {
    public final ValidationState state;

    public ValidationListener(ValidationState validationState) {
        this.state = validationState;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // Failures leave the state unchanged.
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        state.valid = true;
    }
}
