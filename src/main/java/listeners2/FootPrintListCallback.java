/*
 * A single-method callback through which the footprint screen hands its list child the locations
 * to show.
 */
package listeners2;

import app.place.PlaceLocation;

import java.util.ArrayList;

/** The list child of the footprint screen (FootPrintListFragment): the locations to list. */
public interface FootPrintListCallback {
    void refreshLocations(ArrayList<PlaceLocation> locationList);
}
