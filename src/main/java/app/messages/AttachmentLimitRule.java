/*
 * Validator that passes only once the owning NewMessageFragment has a selected topic; the field
 * text it is given is ignored.
 */
package app.messages;

import picker.FieldValidator;

public final class AttachmentLimitRule extends FieldValidator {
    public final NewMessageFragment owner;

    public AttachmentLimitRule(NewMessageFragment owner, String errorMessage) {
        super(errorMessage);
        this.owner = owner;
    }

    @Override // picker.FieldValidator
    public boolean isValid(String value) {
        return this.owner.selectedTopic != null;
    }
}
