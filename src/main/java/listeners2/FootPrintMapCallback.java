/*
 * Four callbacks from the footprint screen to its map child. Two carry location lists, one per
 * source. The other two carry no data and only mark the filter sheet closing or its data being
 * cleared.
 */
package listeners2;

import app.place.PlaceLocation;

import java.util.ArrayList;

/**
 * The map child of the footprint screen (FootPrintMapFragment): the locations to show after a type
 * filter or a search, and the filter sheet's close and clear.
 */
public interface FootPrintMapCallback {
    void onLocationsUpdated(ArrayList<PlaceLocation> locationList);

    void onSearchResults(ArrayList<PlaceLocation> locationList);

    void onOptionsClosed();

    void onDataCleared();
}
