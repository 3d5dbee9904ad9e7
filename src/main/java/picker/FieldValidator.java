/*
 * The base rule for one input field. isValid falls through to validate, which passes every value,
 * so a subclass overrides either one to add a real check. The same object also serves as a
 * ValidationState: its text is the error message, and its required and optional answers come from
 * the ValidationStateKt helpers applied to itself.
 */
package picker;

import app.validation3.ValidationState;

/**
 * One rule of an input field (InputFieldBuilder.addValidations, FormValidator): isValid says
 * whether a value passes; a failing rule shows errorMessage on the field (FormValidator.reportError
 * reads it through ValidationState: required when the message is not empty).
 */
public abstract class FieldValidator implements ValidationState {
    public String errorMessage;

    public FieldValidator() {
        // With no argument, the rule starts with an empty message.
        this("");
    }

    public FieldValidator(String errorMessage) {
        // A null message is stored as empty, so getText starts out non-null; because the field is
        // public, it can still be set to null later.
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    /** Subclasses override this (or validate). */
    public boolean isValid(String value) {
        return validate(value);
    }

    public boolean validate(String value) {
        return true;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public String getText() {
        return errorMessage;
    }

    @Override
    public boolean isRequired() {
        return ValidationState.ValidationStateKt.hasText(this);
    }

    @Override
    public boolean isOptional() {
        return ValidationState.ValidationStateKt.needsAttention(this);
    }

    @Override
    public int getCount() {
        return -1;
    }
}
