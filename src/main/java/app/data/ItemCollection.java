/*
 * Wraps a list of SelectableItem; getItems returns that same final list, so callers change it in
 * place.
 */
package app.data;

import java.util.ArrayList;

public final class ItemCollection {
    public final ArrayList<SelectableItem> items = new ArrayList<>();

    public final ArrayList<SelectableItem> getItems() {
        return this.items;
    }
}
