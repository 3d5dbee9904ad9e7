/*
 * Runs once storage permission is granted for a message attachment. It queues the attachment URL
 * with the system DownloadManager, with the session auth token as a request header, and saves the
 * download id under REQUEST_ID in preferences.
 */
package app.messages;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import app.config.PreferenceHelper;
import app.util.SessionManager;
import permission.PermissionCallback;
import kotlin.text.StringsKt;

import java.util.List;

public final class VideoDownloadCallback implements PermissionCallback {
    public final MessageDetailFragment fragment;
    public final String url;

    public VideoDownloadCallback(MessageDetailFragment messageDetailFragment, String url) {
        this.fragment = messageDetailFragment;
        this.url = url;
    }

    /**
     * Denial is ignored: no message is shown and no download starts.
     */
    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> list) {
    }

    @Override
    public void onPermissionGranted() {
        this.fragment.showProgress();
        // The download is always requested over https
        String downloadUrl = !StringsKt.startsWith(this.url, "https", false) ? StringsKt.replace(this.url, "http", "https", false) : this.url;
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        DownloadManager.Request authorizedRequest = request.addRequestHeader("AUTH_TOKEN", SessionManager.getAuthToken());
        // Every download is written to the same file name in the public Downloads directory.
        authorizedRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "VideoInbox.mp4");
        Object systemService = this.fragment.requireActivity().getSystemService("download");
        DownloadManager manager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;
        // If the service is not a DownloadManager, nothing is queued and null is stored as
        // REQUEST_ID. The progress shown at the start is not dismissed here.
        PreferenceHelper.setPreference$default("REQUEST_ID", manager != null ? Long.valueOf(manager.enqueue(authorizedRequest)) : null, null, 4);
    }
}
