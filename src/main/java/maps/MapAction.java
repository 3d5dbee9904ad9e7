/*
 * A map-loaded callback that keeps the owner, map and kind given at construction and dispatches on
 * kind once the map finishes loading.
 */
package maps;

import com.google.android.gms.maps.GoogleMap;

import app.filepicker.BaseMapFragment;
import app.outage3.OutageDetailFragment;

/**
 * Runs once a map has loaded; kind picks the owner: 3 a BaseMapFragment (the map is kept, marker
 * animation turned on and the screen's initMap run), 5 an OutageDetailFragment (the camera goes to
 * the outage's location). Other kinds do nothing.
 */
public final class MapAction implements GoogleMap.OnMapLoadedCallback {
    public final Object owner;
    public final GoogleMap map;
    public final int kind;

    public MapAction(Object owner, GoogleMap map, int kind) {
        this.owner = owner;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void onMapLoaded() {
        switch (kind) {
            case 3: {
                // The owner must match its kind; an owner of the wrong type throws
                // ClassCastException at this cast.
                BaseMapFragment<?> fragment = (BaseMapFragment<?>) owner;
                // The map is set and animation switched on before initMap, so the screen's setup
                // finds both in place.
                fragment.setMap(map);
                fragment.setUseAnimation(true);
                fragment.initMap();
                return;
            }
            case 5: {
                // The target location is a static field of OutageDetailFragment, so it is read
                // when the map loads, not when this callback was made. A null location skips the
                // camera move.
                if (OutageDetailFragment.mapLocation != null) {
                    ((OutageDetailFragment) owner).moveCamera(map, OutageDetailFragment.mapLocation, 15f, false);
                }
                return;
            }
            default:
        }
    }
}
