/*
 * Receives the location permission outcome: a denial sets fixed coordinates and fetches stations
 * at once, while a grant asks the fragment's LocationProvider for the current position through
 * LocationResultListener.
 */
package electricvehicle.ui;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import permission.PermissionCallback;
import location.LocationProvider;

public final class PermissionResultListener implements PermissionCallback {
    public final ChargingStationsFragment fragment;

    public PermissionResultListener(ChargingStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> permissionResponse) {
        // Falls back to a fixed location when the permission is denied
        ChargingStationsFragment.latitude = 28.0259D;
        ChargingStationsFragment.longitude = -82.5126D;
        fragment.fetchChargingStations();
    }

    @Override
    public void onPermissionGranted() {
        LocationProvider locationProvider = fragment.locationHelper;
        // If locationHelper was never created, a grant does nothing and no fetch happens.
        if (locationProvider != null)
            locationProvider.requestLocation(new LocationResultListener(fragment));
    }
}
