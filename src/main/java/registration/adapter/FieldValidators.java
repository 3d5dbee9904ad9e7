/*
 * A stateless singleton that appends validators for an InputField to a list the caller owns.
 * Nothing is removed or checked for duplicates, so calling a method twice adds two validators.
 */
package registration.adapter;

import app.model2.InputField;
import app.validation.LengthRangeValidator;
import app.validation.MaxLengthValidator;
import app.validation.MinLengthValidator;
import picker.FieldValidator;

import java.util.ArrayList;

public final class FieldValidators {
    public static final FieldValidators INSTANCE;

    public final void addValidator(InputField inputField, ArrayList<FieldValidator> validators) {
        String label = inputField.label;
        // When fieldIndex and fieldLength are both nonzero, one LengthRangeValidator is added.
        // Only fieldLength set adds a MinLengthValidator built from fieldLength, and only
        // fieldIndex set adds a MaxLengthValidator built from fieldIndex. When both are 0, nothing
        // is added; for example, fieldLength 4 with fieldIndex 0 takes the second branch.
        if (inputField.fieldIndex != 0 && inputField.fieldLength != 0) {
            int fieldLength = inputField.fieldLength;
            boolean flagSet = inputField.isFlagSet();
            validators.add(new LengthRangeValidator(fieldLength, inputField.fieldIndex, label, flagSet));
        } else if (inputField.fieldLength != 0) {
            validators.add(new MinLengthValidator(inputField.fieldLength, label, false, 4));
        } else if (inputField.fieldIndex != 0) {
            validators.add(new MaxLengthValidator(inputField.fieldIndex, label));
        }

    }

    public final void addPhoneValidator(InputField inputField, ArrayList<FieldValidator> validators) {
        String label = inputField.label;
        // Always adds exactly one PhoneNumberValidator, with the field's label as its message.
        validators.add(new PhoneNumberValidator(inputField, label));
    }

    static {
        INSTANCE = new FieldValidators();
    }
}
