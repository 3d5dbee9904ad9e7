/*
 * Holds one form field for FormValidator: where its text comes from (a TextInputLayout or a fixed
 * string) and two ordered rule lists that are checked against that text.
 */
package password.validation;

import com.google.android.material.textfield.TextInputLayout;

import picker.FieldValidator;
import validation.ValidationResult;

import java.util.ArrayList;
import java.util.List;

public final class FieldValidation {
    public final List<FieldValidator> baseRules;
    public TextInputLayout layout;
    public final List<ValidationResult> secondaryRules;
    public String textInput;

    public FieldValidation(TextInputLayout layout) {
        this.baseRules = new ArrayList<>();
        this.secondaryRules = new ArrayList<>();
        this.layout = layout;
    }

    /**
     * Appends to the end, so base rules run in insertion order; returns this so calls can be
     * chained.
     */
    public final FieldValidation addBaseRule(FieldValidator baseRule) {
        this.baseRules.add(baseRule);
        return this;
    }

    public FieldValidation(String textInput) {
        this.baseRules = new ArrayList<>();
        this.secondaryRules = new ArrayList<>();
        this.textInput = textInput;
    }
}
