/*
 * Permission callback that, once the requested permission is granted, queues a download of url
 * through the system DownloadManager into the public Downloads folder as VideoTutorial.mp4, sends
 * the session auth token as a header, and stores the returned request id under REQUEST_ID. If the
 * permission is denied, it shows a snackbar on the fragment's activity.
 */
package app.registration;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import kotlin.text.StringsKt;

import java.util.List;

import app.util.SessionManager;
import app.util.SnackbarHelper;
import app.config.PreferenceHelper;

import permission.PermissionCallback;

import kotlin.jvm.internal.Intrinsics;

public final class TutorialDownloadHandler implements PermissionCallback {
    public final String url;
    public final RegistrationFragment fragment;

    public TutorialDownloadHandler(RegistrationFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onPermissionGranted() {
        this.fragment.dismissProgress();
        Uri url;
        // Plain http links are switched to https before downloading.
        if (!StringsKt.startsWith(this.url, "https", false)) {
            url = Uri.parse(StringsKt.replace(
                    this.url,
                    "http", "https", false));
        } else {
            url = Uri.parse(this.url);
        }

        DownloadManager.Request request = new DownloadManager.Request(
                url);
        DownloadManager.Request request1 = request.addRequestHeader("AUTH_TOKEN", SessionManager.getAuthToken());
        request1.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "VideoTutorial.mp4");
        Object systemService = this.fragment.requireActivity().getSystemService("download");
        DownloadManager manager;
        if (systemService instanceof DownloadManager) {
            manager = (DownloadManager) systemService;
        } else {
            manager = null;
        }

        // When the download service is not a DownloadManager, nothing is queued and null is stored
        // instead of an id.
        PreferenceHelper.setPreference("REQUEST_ID", manager != null ? Long.valueOf(manager.enqueue(request1)) : null, null, 4);
    }

    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> permissions) {
        SnackbarHelper.Companion companion = SnackbarHelper.companion;
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        SnackbarHelper.Companion.show$default(companion, activity, "Permission Required", 0, null, null, null, null, 0, 252);
    }
}
