/*
 * Only carries the Callback interface; the private constructor stops instances, and callers get
 * the picked value as a string.
 */
package app.selection;

/**
 * The value picker's callback as app.observers.ActionClickListener's default branch names it: that
 * branch reports an empty selection (""). Only the member its caller uses.
 */
public final class SelectionAdapter {
    private SelectionAdapter() {
    }

    public interface Callback {
        void onValueSelected(String value);
    }
}
