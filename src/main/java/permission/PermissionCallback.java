/*
 * Receives the outcome of a permission request. PermissionHelper calls one of the two methods each
 * time Dexter reports a check.
 */
package permission;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

/** Told how a runtime-permission request ended. */
public interface PermissionCallback {
    void onPermissionGranted();

    /**
     * Only the refused permissions are listed here.
     */
    void onPermissionDenied(List<PermissionDeniedResponse> deniedResponses);
}
