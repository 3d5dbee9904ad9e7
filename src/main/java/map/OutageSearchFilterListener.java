/*
 * Two no-argument callbacks, one for each kind of clearing, so a screen can reset each separately.
 */
package map;

/** A screen whose outage list can be searched and filtered: told when the search or filter is cleared. */
public interface OutageSearchFilterListener {

    void onSearchCleared();

    void onFilterCleared();
}
