/*
 * Sets a shared boolean holder to true when form validation succeeds and leaves it untouched on
 * failure, so the caller can read the outcome afterwards.
 */
package app.savings;

import java.util.List;

import password.validation.FormValidator;


public final class ValidationListener implements FormValidator.ValidationListener {
    public final kotlin.jvm.internal.Ref.BooleanRef state;

    public ValidationListener(kotlin.jvm.internal.Ref.BooleanRef validationState) {
        this.state = validationState;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // Failures leave the state unchanged.
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        state.element = true;
    }
}
