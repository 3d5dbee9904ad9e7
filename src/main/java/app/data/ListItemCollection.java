/*
 * Holds a list of ListItem that the constructor creates as a new empty list.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

public final class ListItemCollection {
    public List<ListItem> items;

    public ListItemCollection() {
        items = new ArrayList<>();
    }
}
