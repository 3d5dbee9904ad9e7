package app.model2;

import app.util.UiUtilsKt;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class InputField {
    public String label = "";
    public String description = "";
    public String flagText = "";
    public String fieldType = "TEXT";
    public int fieldLength;
    public int fieldIndex;
    public boolean enabled;

    /**
     * A blank stored type, including one set after construction, is reported as the default
     * "TEXT".
     */
    public final String getFieldType() {
        String result;
        if (UiUtilsKt.isBlank(this.fieldType)) {
            result = "TEXT";
        } else {
            result = this.fieldType;
        }

        return result;
    }

    /**
     * Same rule as FormControl.parseFlag: only "1" or a case-insensitive "true" counts as set.
     */
    public final boolean isFlagSet() {
        boolean result;
        if (Objects.equals(this.flagText, "1") || StringsKt.equals(this.flagText, "true", true)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    // The registration settings under the names CommonUtils.buildFieldValidators reads
    // (FieldValidators reads the same fields): fieldLength is the min length, fieldIndex the max
    // length, the flag the mandatory setting.
    public final int getMinLength() {
        return this.fieldLength;
    }

    public final int getMaxLength() {
        return this.fieldIndex;
    }

    public final boolean isRequired() {
        return isFlagSet();
    }

    // app.messages.ClickDispatcher case 23: errorMessage = label (the invalid-value message);
    // showError = enabled (a row runs its validators and shows the error when set).
    public final String getErrorMessage() { return this.label; }
    public final boolean getShowError() { return this.enabled; }
    public final void setShowError(boolean show) { this.enabled = show; }
}
