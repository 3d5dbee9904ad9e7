/*
 * Implements both PermissionCallback methods as no-ops, and the list of denied responses is not
 * read.
 */
package callback;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import permission.PermissionCallback;

/**
 * Answer to the login screen's request for the notification permission: nothing follows either
 * way (push messages simply stay off when it is refused).
 */
public final class LazyFactory implements PermissionCallback {
    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> deniedResponses) {
    }
}
