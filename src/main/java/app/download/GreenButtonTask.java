/*
 * Downloads usage data on a worker thread and reports back on the UI thread. run reads the
 * fragment's selected meter, service type and dates, and builds a query URL on the configured
 * base. A 200 response is streamed into a cache file, which is then handed to shareFile; otherwise
 * an error is shown. Any exception along the way is logged and treated as no file.
 */
package app.download;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.loader.FetchTask;
import app.model3.AppConfig;
import app.model3.AccountInfo;
import app.net.BaseUrl;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import com.pelnelio.ugi.R;
import logging.ErrorLogger;
import resources.ResourceStrings;

/**
 * The Green Button download (GreenButtonDownloadFragment's Next, mellavex.ClickHandler kind
 * 26, and the retry of SelectMeterClickListener kind 1), run on a worker thread: asks the configured
 * Green Button URL for the selected meter's usage (of the selected service; meter "All" is each of
 * its meters) between the picked dates, saves the answer in the app's cache and hands the file to
 * the fragment's share sheet; a failure shows the fetch-error alert. The Next button is enabled
 * again either way.
 */
public final class GreenButtonTask implements Runnable {
    public final GreenButtonDownloadFragment fragment;
    public final int kind;

    public GreenButtonTask(GreenButtonDownloadFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        // Without an activity there is no cache directory and no UI thread to post to, so the task
        // ends without re-enabling Next.
        if (activity == null) {
            return;
        }
        File file = null;
        try {
            // The config is fetched inline on this worker thread. A null config leaves the base
            // URL empty.
            AppConfig config = (AppConfig) new FetchTask(0).call();
            AccountInfo account = SessionManager.getAccountInfo();
            String meter = fragment.selectedMeter != null ? fragment.selectedMeter.meterNumber : "";
            // Each value is URL-encoded on its own, and the dates go out as two-digit month,
            // two-digit day and four-digit year. A missing meter or account number is sent as an
            // empty value rather than left out.
            String url = (config != null ? config.getGreenButtonUrl() : "")
                    + "?MeterNumber=" + URLEncoder.encode(meter, "UTF-8")
                    + "&MeterType=" + URLEncoder.encode(fragment.selectedServiceType.code, "UTF-8")
                    + "&AccountNumber=" + URLEncoder.encode(account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "", "UTF-8")
                    + "&FromDate=" + URLEncoder.encode(DateUtils.INSTANCE.formatDate(fragment.fromDate, "MM/dd/yyyy"), "UTF-8")
                    + "&ToDate=" + URLEncoder.encode(DateUtils.INSTANCE.formatDate(fragment.toDate, "MM/dd/yyyy"), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(BaseUrl.apply(url)).openConnection();
            try {
                // Only HTTP 200 writes a file. Any other code leaves file null, which leads to the
                // error alert.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The file name contains the meter number, so a later download for the same
                    // meter overwrites the earlier file in the cache.
                    file = new File(activity.getCacheDir(), "GreenButton_" + meter + ".xml");
                    // try-with-resources closes both streams even when copying fails. The copy
                    // moves up to 8192 bytes at a time until read returns -1.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            } finally {
                // disconnect runs in finally so the connection is released whatever the response
                // was.
                connection.disconnect();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            // Clearing file here drops any half-written file from a failed copy, so the UI never
            // shares it.
            file = null;
        }
        // The lambda needs an effectively final copy, because file is reassigned above.
        final File downloaded = file;
        activity.runOnUiThread(() -> {
            // Next is re-enabled first, whichever outcome follows.
            View next = fragment.findCachedView(R.id.btnNext);
            if (next != null) {
                next.setEnabled(true);
            }
            if (downloaded != null) {
                fragment.shareFile(downloaded, ResourceStrings.getString(R.string.ML_Download_Your_Data));
            } else if (fragment.getActivity() != null) {
                ScmAlertDialog.Companion.show2$default(ScmAlertDialog.companion, ResourceStrings.getString(R.string.ML_MSG_Fetch_Error_Msg),
                        fragment.getActivity(), null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            }
        });
    }
}
