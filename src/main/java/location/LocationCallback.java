/*
 * Receives one location result, which may be null when none is found.
 */
package location;

import android.location.Location;

public interface LocationCallback {

    void onLocation(Location location);
}
