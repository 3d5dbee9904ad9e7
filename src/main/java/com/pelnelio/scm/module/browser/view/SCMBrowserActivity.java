/*
 * Shows a titled in-app WebView for one URL passed in by intent extras, after the Launcher builds
 * that intent. onCreate reads the URL, the title and two flags, configures the WebView, then
 * rewrites the URL before loading it. The rewrite forces https for http, rebuilds the query
 * through UrlBuilder and, unless turned off, appends the saved language code and a mobilerequest
 * value that follows night mode. When headerRequired is set, the page is requested with an
 * AUTH_TOKEN header taken from SessionManager. An empty URL finishes the activity at once.
 */
package com.pelnelio.scm.module.browser.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.util.UrlBuilder;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import app.config.PreferenceHelper;

import web.BrowserWebViewClient;

public final class SCMBrowserActivity extends BaseActivity {
    /**
     * launchUrl is filled from KEY_LAUNCH_URL in onCreate, then replaced by the rewritten form
     * that is actually loaded.
     */
    public String launchUrl;

    public String title;
    public boolean headerRequired;
    public boolean addLanguageParams;
    /**
     * viewCache holds views already found by _$_findCachedViewById for the activity's lifetime.
     */
    public Map<Integer, View> viewCache=new LinkedHashMap<>();
    /**
     * Companion, companion and LAUNCHER all point at this one Launcher instance.
     */
    public static final Launcher launcher =new Launcher(null);
    /** The launcher under the other names Java callers use. */
    public static final Launcher Companion = launcher;
    public static final Launcher companion = launcher;
    public static final Launcher LAUNCHER = launcher;

    public SCMBrowserActivity(){
        this.launchUrl= "";
        this.title= "";
        // These defaults apply when the intent has no extras: an empty URL, which finishes the
        // activity, language parameters on and no auth header.
        this.addLanguageParams=true;
    }

    @Override
    public ToolbarConfig getToolbar() {
        ToolbarConfig toolbarConfig = createToolbar(this.title);
        ToolbarConfig.setMargin$default(toolbarConfig, 0.0f, 1);
        return toolbarConfig;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen outright instead of walking back through the WebView's page
        // history.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scmbrowser);
        // Without extras, launchUrl stays empty and the activity finishes at the end of onCreate.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(KEY_LAUNCH_URL, \"\")");
            this.launchUrl = string;
            String string2 = extras.getString("com.pelnelio.scm.KEY_TITLE", "");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "bundle.getString(KEY_TITLE, \"\")");
            this.title = string2;
            this.addLanguageParams = extras.getBoolean("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true);
            this.headerRequired = extras.getBoolean("com.pelnelio.scm.KEY_HEADER_REQUIRED", false);
        }
        WebView webView = (WebView) _$_findCachedViewById(R.id.webView);
        WebSettings settings;
        if (webView == null) {
            settings = null;
        } else {
            settings = webView.getSettings();
        }
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        if (settings != null) {
            settings.setDomStorageEnabled(true);
        }
        if (settings != null) {
            settings.setLoadsImagesAutomatically(true);
        }
        if (settings != null) {
            settings.setLoadWithOverviewMode(true);
        }
        if (settings != null) {
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        if (settings != null) {
            // Built-in zoom stays on with the on-screen buttons hidden, so pinch zoom works
            // without zoom controls drawn over the page.
            settings.setBuiltInZoomControls(true);
        }
        if (settings != null) {
            settings.setSupportZoom(true);
        }
        if (settings != null) {
            settings.setDisplayZoomControls(false);
        }
        if (settings != null) {
            settings.setAllowFileAccess(true);
        }
        if (settings != null) {
            settings.setUseWideViewPort(true);
        }
        if (settings != null) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        WebView themedWebView = (WebView) _$_findCachedViewById(R.id.webView);
        if (themedWebView != null) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
            int type = typedValue.type;
            // Only color attributes are applied, anything else falls back to white
            themedWebView.setBackgroundColor(type >= 28 && type <= 31 ? typedValue.data : -1);
        }
        WebView clientWebView = (WebView) _$_findCachedViewById(R.id.webView);
        if (clientWebView != null) {
            clientWebView.setWebViewClient(new BrowserWebViewClient(this));
        }
        WebView chromeWebView = (WebView) _$_findCachedViewById(R.id.webView);
        if (chromeWebView != null) {
            chromeWebView.setWebChromeClient(new WebChromeClient());
        }
        // Blank URLs finish the activity without loading anything.
        if (UiUtilsKt.hasValue(this.launchUrl)) {
            String webUrl = this.launchUrl;
            boolean addLanguage = this.addLanguageParams;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webUrl, "webUrl");
            if (UiUtilsKt.hasValue(webUrl)) {
                // Only scheme, authority and path are copied into the new base URL, so any
                // fragment is dropped. Every query parameter is re-added through UrlBuilder.
                Uri uri = Uri.parse(webUrl);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                Uri.Builder builder = new Uri.Builder();
                String scheme = uri.getScheme();
                // Example: an HTTP URL whose path is /pay and whose query is a=1 becomes an https
                // URL with path /pay, query a=1 and, with language on and no saved code,
                // LanguageCode=EN and mobilerequest=1. Other schemes pass through unchanged.
                String baseUrl = builder.scheme(scheme != null && kotlin.text.StringsKt.equals(scheme, "http", true) ? "https" : scheme)
                        .authority(uri.getAuthority()).path(uri.getPath()).toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(baseUrl, "Builder().scheme(getUrlS…path(uri.path).toString()");
                UrlBuilder urlBuilder = new UrlBuilder(baseUrl, null);
                if (queryParameterNames != null) {
                    // getQueryParameter returns the first value for a name, and the name set has
                    // no repeats. A repeated key such as a=1&a=2 therefore keeps only a=1.
                    for (String key : queryParameterNames) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "key");
                        UrlBuilder.addParam$default(urlBuilder, key, uri.getQueryParameter(key), false, 4);
                    }
                }
                if (addLanguage) {
                    UrlBuilder.addParam$default(urlBuilder, "LanguageCode", (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4), false, 4);
                    // 2 when the system is in night mode, 1 otherwise
                    int nightMode = GlobalAccess.getAppContext().getResources().getConfiguration().uiMode & 0x30;
                    // The three tests reduce to nightMode != 32, so only the value 32 gives
                    // mobilerequest=2.
                    if (nightMode == 0 || nightMode == 16 || nightMode != 32) {
                        urlBuilder.addIntParam("mobilerequest", 1);
                    } else {
                        urlBuilder.addIntParam("mobilerequest", 2);
                    }
                }
                webUrl = urlBuilder.build();
            }
            this.launchUrl = webUrl;
            GlobalAccess instance = GlobalAccess.instance;
            kotlin.jvm.internal.Intrinsics.checkNotNull(instance);
            // With logging enabled, the final URL is written at error level, including all its
            // query parameters.
            if (instance.loggingEnabled) {
                Log.e("SCMBrowserActivity", webUrl);
            }
            if (this.headerRequired) {
                HashMap hashMap = new HashMap();
                SessionManager sessionManager = SessionManager.INSTANCE;
                // Signed-out users send the guest token and signed-in users the access token. The
                // header goes only on this initial load request.
                hashMap.put("AUTH_TOKEN", !SessionManager.isLoggedIn() ? SessionManager.getGuestToken() : SessionManager.getAccessToken());
                WebView targetWebView = (WebView) _$_findCachedViewById(R.id.webView);
                if (targetWebView != null) {
                    targetWebView.loadUrl(this.launchUrl, hashMap);
                }
            } else {
                WebView targetWebView = (WebView) _$_findCachedViewById(R.id.webView);
                if (targetWebView != null) {
                    targetWebView.loadUrl(this.launchUrl);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    /**
     * Looks a view up once and then serves it from viewCache. Null results are not cached, so a
     * missing view is searched for again on every call.
     */
    public View _$_findCachedViewById(int id) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View cachedView = map.get(id);
        if (cachedView == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                map.put(id, findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        } else {
            view = cachedView;
        }
        return view;
    }

    /** Kotlin callers' default form: language parameters added, no header. */
    public static void start(Context context, String webUrl, String title) {
        launcher.start(context, webUrl, title, true, false);
    }

    public static final class Launcher{
        /**
         * The marker argument is ignored, and null is the only value passed.
         */
        public Launcher(kotlin.jvm.internal.DefaultConstructorMarker marker){}

        // Applies the default flags for the arguments selected by the mask
        public static void start$default(Launcher launcher, Context context, String webUrl, String title,
                boolean addLanguageParams, boolean headerRequired, int mask) {
            // Mask bit 8 replaces addLanguageParams with true and bit 0x10 replaces headerRequired
            // with false. Example: mask 24 gives true and false whatever was passed, while mask 0
            // keeps both arguments.
            launcher.start(context, webUrl, title, (mask & 8) != 0 ? true : addLanguageParams,
                    (mask & 0x10) != 0 ? false : headerRequired);
        }

        /** start$default under the other names Java callers use (same arguments and mask). */
        public static void startDefault$default(Launcher launcher, Context context, String webUrl, String title, boolean addLanguageParams, boolean headerRequired, int mask) {
            start$default(launcher, context, webUrl, title, addLanguageParams, headerRequired, mask);
        }

        public static void open(Launcher launcher, Context context, String webUrl, String title, boolean addLanguageParams, boolean headerRequired, int mask) {
            start$default(launcher, context, webUrl, title, addLanguageParams, headerRequired, mask);
        }

        public static void open$default(Launcher launcher, Context context, String webUrl, String title, boolean addLanguageParams, boolean headerRequired, int mask) {
            start$default(launcher, context, webUrl, title, addLanguageParams, headerRequired, mask);
        }

        public static void launch(Launcher launcher, Context context, String webUrl, String title, boolean addLanguageParams, boolean headerRequired, int mask) {
            start$default(launcher, context, webUrl, title, addLanguageParams, headerRequired, mask);
        }

        public static void launch$default(Launcher launcher, Context context, String webUrl, String title, boolean addLanguageParams, boolean headerRequired, int mask) {
            start$default(launcher, context, webUrl, title, addLanguageParams, headerRequired, mask);
        }

        /** start$default as the contact screens' social-link listeners name it. */
        public static void start(Launcher launcher, Context context, String webUrl, String title, boolean addLanguageParams, boolean headerRequired, int mask) {
            start$default(launcher, context, webUrl, title, addLanguageParams, headerRequired, mask);
        }

        public static void startWithDefaults(Launcher launcher, Context context, String webUrl, String title, boolean addLanguageParams, boolean headerRequired, int mask) {
            start$default(launcher, context, webUrl, title, addLanguageParams, headerRequired, mask);
        }

        /** start under the name Java callers use. */
        public final void launch(Context context, String webUrl, String title, boolean addLanguageParams, boolean headerRequired) {
            start(context, webUrl, title, addLanguageParams, headerRequired);
        }

        /**
         * Nulls for context, webUrl or title throw at the checks below. The extras written here
         * are the ones onCreate reads back.
         */
        public final void start(final Context context, final String webUrl, final String title, final boolean addLanguageParams,boolean headerRequired) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webUrl, "webUrl");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
            Intent intent =new Intent(context,SCMBrowserActivity.class);
            // NEW_TASK lets the launch work from a non-activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL",webUrl);
            intent.putExtra("com.pelnelio.scm.KEY_TITLE",title);
            intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS",addLanguageParams);
            intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED",headerRequired);
            context.startActivity(intent);
        }
    }

}
