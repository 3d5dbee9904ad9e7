/*
 * Callbacks for a tapped map position, a retry request and a dismissal.
 */
package map;

import com.google.android.gms.maps.model.LatLng;

/** Listener for map events. */
public interface MapListener {

    void onMapTap(LatLng latLng);

    void onRetry();

    void onDismiss();
}
