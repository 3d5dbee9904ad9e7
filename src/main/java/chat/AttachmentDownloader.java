/*
 * Once permission is granted, queues a system download of the URL given at construction, with an
 * auth header, saving it to the public Downloads folder. The queued request id is then stored in
 * preferences under REQUEST_ID.
 */
package chat;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import permission.PermissionCallback;

import app.config.PreferenceHelper;


import kotlin.text.StringsKt;

import app.util.SessionManager;

public final class AttachmentDownloader implements PermissionCallback {

    public final Context context;

    public final String url;

    public AttachmentDownloader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onPermissionGranted() {
        Context context = this.context;
        String downloadUrl = this.url;
        if (!StringsKt.startsWith(downloadUrl, "https", false)) {
            downloadUrl = StringsKt.replace(downloadUrl, "http", "https", false);
        }
        Uri parse = Uri.parse(downloadUrl);
        DownloadManager.Request req = new DownloadManager.Request(parse);
        String token;
        // When not logged in, the AUTH_TOKEN header carries SessionManager.getAuthToken(); when
        // logged in, it carries getAccessToken().
        if (!SessionManager.isLoggedIn()) {
            token = SessionManager.getAuthToken();
        } else {
            token = SessionManager.getAccessToken();
        }
        DownloadManager.Request request = req.addRequestHeader("AUTH_TOKEN", token);
        // Every download is saved under the same file name, VideoAttachment.mp4, whatever the URL.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "VideoAttachment.mp4");
        Object value = this.context.getSystemService("download");
        DownloadManager download = null;
        if (value instanceof DownloadManager) {
            download = (DownloadManager) value;
        }

        Long requestId = null;
        // If the service lookup yields no DownloadManager, nothing is queued and null is stored
        // under REQUEST_ID.
        if (download != null) {
            requestId = Long.valueOf(download.enqueue(request));
        }
        PreferenceHelper.setPreference("REQUEST_ID", requestId, null, 4);
    }

    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> deniedPermissions) {}
}
