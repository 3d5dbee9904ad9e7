/*
 * Single-method callback that hands an ArrayList of OptionItem values to its implementer.
 */
package app.option;

import java.util.ArrayList;

public interface ItemsCallback {
    void onItemsLoaded(ArrayList<OptionItem> arrayList);
}
