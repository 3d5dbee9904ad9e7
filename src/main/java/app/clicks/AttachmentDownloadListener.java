/*
 * Starts a system download of an attachment once the requested permission is granted. It builds a
 * DownloadManager request from the stored URL, forces https, attaches an AUTH_TOKEN header and
 * saves the file to the public Downloads folder. The id of the enqueued request is recorded in
 * preferences under REQUEST_ID, and a denied permission is ignored.
 */
package app.clicks;

import kotlin.text.StringsKt;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import java.util.List;

import app.config.PreferenceHelper;
import permission.PermissionCallback;
import app.util.SessionManager;

public final class AttachmentDownloadListener implements PermissionCallback {
    public final String url;
    public final AttachmentViewerActivity activity;

    public AttachmentDownloadListener(String url, AttachmentViewerActivity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        Uri uri = Uri.parse(!StringsKt.startsWith(url, "https", false) ? StringsKt.replace(url, "http", "https", false) : url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The signed-in user's login token is sent when there is one, otherwise the auth token.
        request.addRequestHeader("AUTH_TOKEN", SessionManager.getLoginToken().isEmpty() ? SessionManager.getAuthToken() : SessionManager.getLoginToken());
        // Every download gets the same file name in Downloads, whatever the URL points at.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "VideoDownload.mp4");
        Object systemService = activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager downloadManager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;
        // If the download service is missing or isn't a DownloadManager, nothing is enqueued and
        // null is passed as the stored id.
        PreferenceHelper.setPreference("REQUEST_ID", downloadManager != null ? Long.valueOf(downloadManager.enqueue(request)) : null, null, 4);


    }

    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> deniedResponses) {
    }

}
