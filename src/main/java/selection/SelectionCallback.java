/*
 * Callback contract that passes the whole current list of picked entries on each change.
 */
package selection;

import java.util.ArrayList;

/** Told the picked entries when a selection changes (VehicleSelectionCallback implements it). */
public interface SelectionCallback {
    void onSelectionChanged(ArrayList<SelectionItem> items);
}
