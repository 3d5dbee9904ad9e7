package selection;

import java.util.ArrayList;

/** (messages-outage) Told the picked entries when a selection changes (VehicleSelectionCallback implements it). */
public interface SelectionCallback {
    void onSelectionChanged(ArrayList<SelectionItem> items);
}
