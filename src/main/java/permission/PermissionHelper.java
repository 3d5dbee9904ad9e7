/*
 * Keeps named permission lists and one request routine. The routine hands a list to Dexter and
 * maps Dexter's report onto a PermissionCallback. A caller picks a list and calls
 * requestPermissions with an activity. The answer comes back later through the callback:
 * onPermissionGranted only when every permission in the list was granted, and onPermissionDenied
 * otherwise. No rationale is ever shown. All members are static, so callers use them without
 * INSTANCE.
 */
package permission;

import android.Manifest;
import android.app.Activity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Arrays;
import java.util.List;

/** Asks for runtime permissions (through Dexter) and reports the outcome to a PermissionCallback. */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    /** Fine and coarse location, for the maps' current-location button. */
    public static final List<String> locationPermissions =
            Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    /**
     * Another name for locationPermissions; both names refer to the same fixed-size list from
     * Arrays.asList, so adding to or removing from it throws.
     */
    public static final List<String> LOCATION_PERMISSION = locationPermissions;

    /** Posting notifications (API 33+), asked for on the login screen. */
    /** Storage, for the registration help's tutorial download (HelpMenuClickHandler). */
    public static final List<String> STORAGE_PERMISSIONS = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE");
    /** The same, as ClickActionListener names the permissions a download asks for. */
    public static final List<String> downloadPermissions = STORAGE_PERMISSIONS;
    public static final List<String> notificationPermission = Arrays.asList("android.permission.POST_NOTIFICATIONS");

    private PermissionHelper() {
    }

    /** All granted: onPermissionGranted; otherwise onPermissionDenied with the refused ones. */
    public static void requestPermissions(Activity activity, List<String> permissions, PermissionCallback callback) {
        // Nothing is returned here; the result arrives later on the listener.
        Dexter.withContext(activity)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // All or nothing: if one of the two location permissions is refused, the
                        // whole request takes the denied path, carrying that one response.
                        if (report.areAllPermissionsGranted()) {
                            callback.onPermissionGranted();
                        } else {
                            callback.onPermissionDenied(report.getDeniedPermissionResponses());
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                        // Continuing the token at once sends the request straight on, with no
                        // rationale shown first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Same behaviour as requestPermissions, under the singular name.
     */
    public static void requestPermission(Activity activity, List<String> permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }
}
