/*
 * Abstract base for validators that answers the Validator and ValidationState queries with fixed
 * values or with the ValidationStateKt helpers.
 */
package validation;

import app.validation3.ValidationState;
import app.validation3.Validator;

import java.util.ArrayList;

public abstract class ValidationResult implements Validator,
        ValidationState {

    public ValidationResult() {
        new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Returns -1 for every instance unless a subclass overrides it.
        return -1;
    }

    @Override
    public boolean isOptional() {
        // isOptional reports needsAttention(this), and isRequired below reports hasText(this).
        return app.validation3.ValidationState.ValidationStateKt.needsAttention(this);
    }

    @Override
    public boolean isRequired() {
        return app.validation3.ValidationState.ValidationStateKt.hasText(this);
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public String getText() {
        return "Invalid input";
    }

}
