/*
 * Keeps page navigation inside the WebView, except for tel: links, which open the phone dialer.
 */
package web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app browsers' page client (missing from the sources; SCMBrowserActivity and
 * SCMIFrameBrowserActivity set it): pages load in the WebView; a tel: link opens the dialer instead (as the
 * attachment viewer's client does).
 */
public final class BrowserWebViewClient extends WebViewClient {
    public final Activity activity;

    public BrowserWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request or URL falls through to return false, letting the WebView load the page
        // itself.
        Uri uri = request != null ? request.getUrl() : null;
        if (uri != null && "tel".equals(uri.getScheme())) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
            // Returning true tells the WebView the load is handled, so it does not try to open the
            // tel: URL.
            return true;
        }
        return false;
    }
}
