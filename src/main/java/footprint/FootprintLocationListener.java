/*
 * Continues a location-settings check for a FootPrintFragment and ends in a GPS footprint fetch.
 * When settings are satisfied, it requests location permission. On grant it asks the provider for
 * a location, stores the coordinates in the fragment, and fetches. On denial it stores fixed
 * fallback coordinates and fetches. When settings are not satisfied, it fetches with the
 * coordinates the fragment already holds. Each fetch runs only while the fragment's current
 * response has no places, and it dismisses progress first.
 */
package footprint;

import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import app.util.SnackbarHelper;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import footprint2.FootprintViewModel;

import permission.PermissionCallback;
import permission.PermissionHelper;

import kotlin.jvm.internal.Intrinsics;

import location.LocationCallback;
import location.LocationProvider;

import java.util.List;

public final class FootprintLocationListener implements LocationProvider.SettingsCallback {

    public final FootPrintFragment fragment;

    public FootprintLocationListener(FootPrintFragment footPrintFragment) {
        this.fragment = footPrintFragment;
    }


    @Override
    public void onResult(boolean z) {
        // z2 starts true and is cleared when places is null or empty, so a non-empty list returns
        // early and skips the fetch.
        boolean z2 = true;
        boolean z3 = false;
        if (z) {
            // The request runs asynchronously, so the fetch runs from the callbacks once the
            // coordinates are updated.
            PermissionHelper.requestPermissions(this.fragment.requireActivity(), PermissionHelper.LOCATION_PERMISSION, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    LocationProvider locationProvider = FootprintLocationListener.this.fragment.locationLoader;
                    if (locationProvider != null) {
                        locationProvider.requestLocation(new LocationCallback() {
                            @Override
                            public void onLocation(Location location) {
                                final FootPrintFragment target = FootprintLocationListener.this.fragment;
                                // A null location shows a snackbar with a Retry action. Its
                                // ClickHandler kind 1 runs the settings check again with a new
                                // listener, so no fetch happens on this path.
                                if (location == null) {
                                    SnackbarHelper.Companion builder = SnackbarHelper.companion;
                                    FragmentActivity activity = target.requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                    String string = GlobalAccess.getAppContext().getResources().getString(R.string.error_in_getting_current_location);
                                    Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                                    String retry = target.getMlString(R.string.ML_Retry);
                                    SnackbarHelper.Companion.show$default(builder, activity, string, 0, retry, new ClickHandler(target, 1), null, null, 0, 228);
                                    return;
                                }
                                double lat = location.getLatitude();
                                // The coordinates are written to the fragment before
                                // fetchIfNoPlaces, which reads them back from there.
                                target.latitude = lat;
                                double lng = location.getLongitude();
                                target.longitude = lng;
                                FootprintLocationListener.this.fetchIfNoPlaces();
                            }
                        });
                    } else {
                        // With no provider, no location is requested, so the fetch uses the
                        // fragment's existing latitude and longitude.
                        FootprintLocationListener.this.fetchIfNoPlaces();
                    }
                }

                @Override
                public void onPermissionDenied(List<PermissionDeniedResponse> list) {
                    // Fall back to a fixed default position
                    FootprintLocationListener.this.fragment.latitude = 28.0259;
                    FootprintLocationListener.this.fragment.longitude = -82.5126;
                    FootprintLocationListener.this.fetchIfNoPlaces();
                }
            });
            return;
        }

        if (this.fragment.footPrintResponse.places == null || this.fragment.footPrintResponse.places.isEmpty()) {
            z2 = false;
        }
        if (z2) {
            return;
        }
        this.fragment.dismissProgress();
        FootPrintFragment footPrintFragment2 = this.fragment;
        FootprintViewModel footprintViewModel2 = footPrintFragment2.footPrintViewModel;
        if (footprintViewModel2 != null) {
            // A missing view model throws Kotlin's uninitialized-property exception instead of
            // fetching.
            footprintViewModel2.fetchGpsFootprint(footPrintFragment2.latitude, footPrintFragment2.longitude, 0, 0L);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("footPrintViewModel");
            throw null;
        }
    }

    /**
     * Applies the same guard and fetch as the settings-not-satisfied path of onResult, shared by
     * the grant, location and denial outcomes.
     */
    private void fetchIfNoPlaces() {
        boolean z3 = false;
        if (this.fragment.footPrintResponse.places == null || this.fragment.footPrintResponse.places.isEmpty()) {
            z3 = true;
        }
        if (!z3) {
            return;
        }
        this.fragment.dismissProgress();
        FootPrintFragment footPrintFragment = this.fragment;
        FootprintViewModel footprintViewModel = footPrintFragment.footPrintViewModel;
        if (footprintViewModel != null) {
            footprintViewModel.fetchGpsFootprint(footPrintFragment.latitude, footPrintFragment.longitude, 0, 0L);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("footPrintViewModel");
            throw null;
        }
    }
}
