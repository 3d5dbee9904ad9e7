/*
 * Handles the device position requested after location permission is granted. A real position is
 * stored in ChargingStationsFragment's static coordinates and triggers a fetch. A null position
 * leaves the coordinates as they were and shows a snackbar whose retry action is a
 * FilterHeaderClickListener on the same fragment.
 */
package electricvehicle.ui;

import android.location.Location;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import location.LocationCallback;
import app.util.SnackbarHelper;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LocationResultListener implements LocationCallback {
    public final ChargingStationsFragment fragment;

    public LocationResultListener(ChargingStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(Location location) {
        if (location != null) {
            ChargingStationsFragment.latitude = location.getLatitude();
            ChargingStationsFragment.longitude = location.getLongitude();
            fragment.fetchChargingStations();
        } else {
            SnackbarHelper.Companion builder = SnackbarHelper.Companion;
            // requireActivity throws if the fragment has been detached by the time the position
            // arrives.
            FragmentActivity fragmentActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
            // The message and retry label are read from the application context's resources rather
            // than the fragment's.
            String message = GlobalAccess.getGlobalAppContext().getResources().
                    getString(R.string.error_in_getting_current_location);
            Intrinsics.checkNotNullExpressionValue(message, "GlobalAccess.getGlobalAp…esources.getString(resId)");
            String retryLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
            Intrinsics.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp…esources.getString(resId)");

            SnackbarHelper.Companion.show$default(builder, fragmentActivity, message, 0,
                    retryLabel, new FilterHeaderClickListener(fragment, 1), null, null, 0, 228);
        }
    }
}
