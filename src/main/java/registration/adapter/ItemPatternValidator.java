/*
 * Validates text against a RegistrationField's format rule. Each isValid call builds a fresh
 * FormatRule from the field's current format, formatType, bounds and formatOption, so changes made
 * to the field after construction take effect.
 */
package registration.adapter;

import app.model2.RegistrationField;
import picker.FieldValidator;
import rules.FormatRule;

public final class ItemPatternValidator extends FieldValidator {
    public final RegistrationField item;

    @Override
    public boolean isValid(String text) {
        RegistrationField field = this.item;
        return new FormatRule(field.format, field.formatType, field.lowerBound, field.upperBound, field.formatOption).matches(text);
    }

    public ItemPatternValidator(String message, RegistrationField item) {
        super(message);
        this.item = item;
    }
}
