/*
 * Holds a label and a position, which start empty and zero.
 */
package app.form.model;

import java.util.ArrayList;

public final class ItemState {
    public String label = "";

    public int position;

    public ItemState() {
        new ArrayList<>();
    }
}
