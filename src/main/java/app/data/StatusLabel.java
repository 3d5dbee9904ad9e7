/*
 * Immutable pair of a label and an integer status, fixed at construction.
 */
package app.data;

public final class StatusLabel {
    public final String label;
    public final int status;

    public StatusLabel(String label, int status) {
        this.label = label;
        this.status = status;
    }
}
