/*
 * Mutable list item with a label plus checked and enabled flags; its getters and setters read and
 * write those fields directly.
 */
package app.data;

public final class SelectableItem {
    public boolean checked;
    public String label = "";
    public boolean enabled;

    /**
     * Leaves label empty and both flags false, so callers set them through the setters.
     */
    public SelectableItem() {
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /** Kotlin callers use the property form isEnabled. */
    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
