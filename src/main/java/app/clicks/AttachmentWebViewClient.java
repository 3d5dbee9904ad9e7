/*
 * Routes link clicks and load failures for the attachment viewer's WebView. Links ending in .pdf
 * open in the app's PDF viewer under the attachment's label, and tel: links open the dialer;
 * anything else gets the default WebViewClient handling. When a main-frame load fails, loading
 * stops and the view goes back one page if history allows. The view is then blanked and a bundled
 * error page, picked by error code, is loaded.
 */
package app.clicks;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.ugi.R;

import app.util.CommonUtils;
import app.util.UiUtilsKt;

public final class AttachmentWebViewClient extends WebViewClient {
	public final AttachmentViewerActivity activity;

	public AttachmentWebViewClient(AttachmentViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

		// The URL string is kept only for logging; the routing below works from the Uri itself.
		String url = "";
		Uri uri = request != null ? request.getUrl() : null;
		if (uri != null) {
			url = uri.toString();
			if (url == null) {
				url = "";
			}
		}
		if (GlobalAccess.instance.loggingEnabled) {
			Log.e("SCMBrowserActivity", url);
		}
		if (UiUtilsKt.isNotNullOrEmpty(uri != null ? uri.toString() : null)) {
			String urlString = String.valueOf(uri);
			// Matches are case-sensitive, so a link ending in .PDF falls through to normal
			// loading.
			if (StringsKt.endsWith(urlString, ".pdf", false)) {
				Boolean isAttachment = true;
				CommonUtils.HELPER.openPdfViewer(activity, urlString, activity.attachment.label, isAttachment, "");
				return true;
			} else {
				if (StringsKt.startsWith(urlString, "tel:", false)) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlString));
					activity.startActivity(intent);
					return true;
				}
			}
		}
		return super.shouldOverrideUrlLoading(view, request);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request,
	                            WebResourceError error) {
		// Errors on sub-resources such as images are ignored, and a null request is treated as the
		// main frame.
		if (view != null && error != null && (request == null || request.isForMainFrame())) {
			try {
				// Failures inside stopLoading are swallowed so that the error page is still shown.
				WebView webView = (WebView) activity.findViewInCache(R.id.webView);
				if (webView != null) {
					webView.stopLoading();
				}
			} catch (Exception ignored) {
			}

			WebView webView = (WebView) activity.findViewInCache(R.id.webView);
			boolean canGoBack = webView != null && webView.canGoBack();
			if (canGoBack) {
				WebView webView2 = (WebView) activity.findViewInCache(R.id.webView);
				if (webView2 != null) {
					webView2.goBack();
				}
			}

			String url = "";
			Uri uri;
			if (request != null && (uri = request.getUrl()) != null) {
				url = uri.toString() != null ? uri.toString() : "";
			}
			String file = "";
			int err = error.getErrorCode();
			// ERROR_HOST_LOOKUP maps to the network page, ERROR_FILE_NOT_FOUND and ERROR_BAD_URL
			// to the 404 page, ERROR_CONNECT to the 500 page, and any other code to the generic
			// page.
			switch (err) {
				case ERROR_HOST_LOOKUP:
					file = "file:///android_asset/error_network.html";
					break;
				case ERROR_FILE_NOT_FOUND:
				case ERROR_BAD_URL:
					file = "file:///android_asset/error_404.html";
					break;
				case ERROR_CONNECT:
					file = "file:///android_asset/error_500.html";
					break;
				default:
					file = "file:///android_asset/error.html";
			}

			// The current page is replaced with a blank one first, so a half-loaded page isn't
			// left showing when no error page follows.
			view.loadUrl("about:blank");
			// Local asset pages are not replaced by an error page
			if (!StringsKt.startsWith(url, "file:///android_asset", false)) {
				view.loadUrl(file);

			}
		}
	}
}
