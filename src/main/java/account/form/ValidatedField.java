/*
 * Holds one form field's type, titles, visibility and editing flags, and its two error messages. A
 * constructor bit mask selects which arguments fall back to defaults.
 */
package account.form;

public final class ValidatedField {
    public boolean isVisible;
    public final int fieldType;
    public String title, subTitle;
    public final String blankErrorMessage, invalidErrorMessage;
    public boolean isEnabled, isEditable;

    /**
     * Bits 0x08, 0x10 and 0x20 force isEnabled, isVisible and isEditable to false, and 0x40 and
     * 0x80 blank the two messages; with mask 0x18 the field is built disabled and hidden whatever
     * flags are passed.
     */
    public ValidatedField(
            int fieldType,
            String title,
            String subTitle,
            boolean isEnabled,
            boolean isVisible,
            boolean isEditable,
            String blankErrorMessage,
            String invalidErrorMessage,
            int defaultsMask) {
        // a set bit in defaultsMask replaces the matching argument with its default
        if ((defaultsMask & 8) != 0) {
            isEnabled = false;
        }
        if ((defaultsMask & 0x10) != 0) {
            isVisible = false;
        }
        if ((defaultsMask & 0x20) != 0) {
            isEditable = false;
        }
        if ((defaultsMask & 0x40) != 0) {
            blankErrorMessage = "";
        }
        if ((defaultsMask & 0x80) != 0) {
            invalidErrorMessage = "";
        }
        this.fieldType = fieldType;
        this.title = title;
        this.subTitle = subTitle;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.isEditable = isEditable;
        this.blankErrorMessage = blankErrorMessage;
        this.invalidErrorMessage = invalidErrorMessage;
    }
}
