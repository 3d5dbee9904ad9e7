/*
 * Looks up the map fragment by container id and adds one only when none is there. It then asks
 * that fragment for the map asynchronously.
 */
package maps;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/** Puts a map into a screen's container (once) and hands the map to the callback when it is ready. */
public final class MapLoader {
    private MapLoader() {
    }

    public static void loadMap(Activity activity, FragmentManager fragmentManager, int containerId, OnMapReadyCallback callback) {
        // Reusing the fragment already in the container means repeated calls never stack maps.
        // Whatever sits there must be a SupportMapFragment, or this cast throws.
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(containerId);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            // commitNow applies the replace at once, so the next findFragmentById call already
            // finds this fragment.
            fragmentManager.beginTransaction().replace(containerId, mapFragment).commitNow();
        }
        mapFragment.getMapAsync(callback);
    }
}
