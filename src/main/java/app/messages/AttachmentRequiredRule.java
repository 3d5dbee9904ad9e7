/*
 * Validator that passes only once the owning NewMessageFragment has a selected address; the field
 * text it is given is ignored.
 */
package app.messages;

import picker.FieldValidator;

public final class AttachmentRequiredRule extends FieldValidator {
    public final NewMessageFragment owner;

    public AttachmentRequiredRule(NewMessageFragment owner, String errorMessage) {
        super(errorMessage);
        this.owner = owner;
    }

    @Override // picker.FieldValidator
    public boolean isValid(String value) {
        return this.owner.selectedAddress != null;
    }
}
