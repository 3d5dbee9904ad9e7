/*
 * Validates the question picker of the security question dialog; the input text is ignored, and it
 * passes unless selectedQuestionId is -1.
 */
package app.account3;

import picker.FieldValidator;

/** Passes only when a security question has been selected. */
public final class SelectionValidator extends FieldValidator {

    public SelectionValidator(SecurityQuestionDialog fragment, String errorMessage) {
        super(errorMessage);
        this.fragment = fragment;
    }

    public final SecurityQuestionDialog fragment;

    @Override
    public boolean isValid(String input) {
        return this.fragment.selectedQuestionId != -1;
    }
}
