/*
 * Offers two separate steps. checkSettings asks Play services whether the location settings
 * satisfy one request and reports the outcome later, through a SettingsResultHandler.
 * requestLocation answers once, with a last-known fix from the network provider if it has one,
 * otherwise from GPS, or with null. The callback given to requestLocation is kept in listener, and
 * none of the four LocationListener methods does anything.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Objects;

import v4.SettingsResultHandler;

public final class LocationProvider implements LocationListener {

    /**
     * Handed to SettingsResultHandler, which reports the outcome of checkSettings through it.
     */
    public static interface SettingsCallback {
        void onResult(boolean resolved);
    }

    /**
     * Used by checkSettings for the settings client and by requestLocation for the location
     * manager, so it must be set before either is called.
     */
    public Context context;
    public LocationCallback listener;

    public LocationProvider(Context context) {
        this.context = context;
    }

    public final void checkSettings(final SettingsCallback callback) {

        LocationRequest request = new LocationRequest();
        request.setPriority(100);
        // setInterval derives the fastest interval, 10000 / 6 (about 1666 ms), until one is set:
        // the 1000 ms set next replaces it.
        request.setInterval(10000L);
        request.setFastestInterval(1000L);

        // The settings request is built from a list even though it holds this single request.
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(request);

        SettingsClient client = LocationServices.getSettingsClient(this.context);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).setNeedBle(false).build();
        Task<LocationSettingsResponse> task = client.checkLocationSettings(settingsRequest);
        // The check runs asynchronously: checkSettings returns at once, and the outcome reaches
        // callback later through the handler, which also receives this provider.
        task.addOnCompleteListener(new SettingsResultHandler(callback, this, 4));
    }

    @SuppressLint({"MissingPermission"})
    public final void requestLocation(LocationCallback callback) {
        try {
            // Stored before anything can fail, so every answer from this call, including the early
            // null, goes to this callback.
            this.listener = callback;
            // With no location manager both enabled flags stay null and count as off, which leads
            // to the single null callback below.
            LocationManager manager = (LocationManager)this.context.getSystemService("location");

            Boolean isGpsEnabled;
            if (manager != null) {
                isGpsEnabled = Boolean.valueOf(manager.isProviderEnabled("gps"));
            } else {
                isGpsEnabled = null;
            }

            Boolean isNetworkEnabled;
            if (manager != null) {
                isNetworkEnabled = Boolean.valueOf(manager.isProviderEnabled("network"));
            } else {
                isNetworkEnabled = null;
            }

            // With neither provider enabled the method delivers a single null callback and returns.
            if (!Objects.equals(isGpsEnabled, Boolean.TRUE) && !Objects.equals(isNetworkEnabled, Boolean.TRUE)) {
                if (this.listener != null) {
                    this.listener.onLocation((Location)null);
                }
                return;
            }

            // Only getLastKnownLocation supplies the answer; updates are registered and removed
            // around it, so no fix is awaited. A null network fix falls through to the GPS
            // attempt.
            if (Objects.equals(isNetworkEnabled, Boolean.TRUE)) {
                manager.requestLocationUpdates("network", 60000L, 10.0F, this);
                Location lastKnown = manager.getLastKnownLocation("network");
                manager.removeUpdates(this);
                if (this.listener != null && lastKnown != null) {
                    this.listener.onLocation(lastKnown);
                    return;
                }
            }

            if (Objects.equals(isGpsEnabled, Boolean.TRUE)) {
                manager.requestLocationUpdates("gps", 60000L, 10.0F, this);
                Location lastKnown = manager.getLastKnownLocation("gps");
                manager.removeUpdates(this);
                if (this.listener != null && lastKnown != null) {
                    this.listener.onLocation(lastKnown);
                    return;
                }
            }

            // Reached when no enabled provider had a last-known fix; listener then gets null, or
            // nothing happens if listener is null.
            if (this.listener != null) {
                this.listener.onLocation((Location)null);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Left empty, like the three callbacks below; results come only from the last-known reads in
     * requestLocation.
     */
    @Override
    public void onLocationChanged(Location location) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}
}
