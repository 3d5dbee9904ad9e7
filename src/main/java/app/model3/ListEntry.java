/*
 * Pairs a display label, initially "", with an int index that starts at 0.
 */
package app.model3;

public final class ListEntry {
    public String label;
    public int index;

    public ListEntry() {
        this.label = "";
    }
}
