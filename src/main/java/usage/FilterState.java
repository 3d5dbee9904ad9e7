/*
 * Holds the filter choices, the chosen item and a selection that carries a date; the list starts
 * empty and setItems replaces it as a whole, while the selection and the chosen item stay null
 * until assigned.
 */
package usage;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterState {

    public ArrayList<FilterItem> items = new ArrayList<>();
    public FilterSelection filterSelection;
    public FilterItem selectedItem;

    public FilterState(DefaultConstructorMarker marker) {

    }

    public final FilterSelection getFilterSelection() {
        return filterSelection;
    }

    public final void setItems(ArrayList<FilterItem> items) {
        this.items = items;
    }

    public static final class FilterSelection {
        public Date date;
    }

}
