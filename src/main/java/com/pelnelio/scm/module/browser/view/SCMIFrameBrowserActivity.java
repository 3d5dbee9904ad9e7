/*
 * Shows a titled WebView for one URL taken from the intent extras and loads that URL exactly as
 * given. It adds no language parameters and sends no auth header. onCreate reads the URL and
 * title, configures the WebView with zoom turned off and media allowed to play without a user
 * gesture, then loads the page. Back sets result code 0 and finishes, and an empty URL takes the
 * same exit.
 */
package com.pelnelio.scm.module.browser.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.UiUtilsKt;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import web.BrowserWebViewClient;

public final class SCMIFrameBrowserActivity extends BaseActivity{

    /**
     * launchUrl and title start empty, and they stay that way when the intent carries no extras.
     * The empty URL then leads to the back-press exit.
     */
    public String launchUrl;
    public String title;

    public Map<Integer,View> viewCache=new LinkedHashMap<>();

    public SCMIFrameBrowserActivity(){
        this.launchUrl="";
        this.title="";
    }

    @Override
    public ToolbarConfig getToolbar(){
        ToolbarConfig toolbarConfig=createToolbar(this.title);
        ToolbarConfig.setMargin$default(toolbarConfig,0.0f,1);
        return toolbarConfig;
    }

    @Override
    public void onBackPressed(){
        // Result 0 is set before finishing, so the caller gets that code both on Back and when
        // there is no URL to load.
        setResult(0);
        finish();
    }

    @Override
    public void onCreate(final Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_scmbrowser);
        Bundle extras=getIntent().getExtras();
        WebSettings settings=null;
        if(extras!=null){
            String string=extras.getString("com.pelnelio.scm.KEY_LAUNCH_URL","");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string,"bundle.getString(KEY_LAUNCH_URL, \"\")");
            this.launchUrl=string;
            String string2=extras.getString("com.pelnelio.scm.KEY_TITLE","");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2,"bundle.getString(KEY_TITLE, \"\")");
            this.title=string2;
        }
        WebView webView=(WebView)_$_findCachedViewById(R.id.webView);
        if(webView!=null){
            settings=webView.getSettings();
        }
        if(settings!=null){
            settings.setJavaScriptEnabled(true);
        }
        if(settings!=null){
            settings.setDomStorageEnabled(true);
        }
        if(settings!=null){
            settings.setLoadsImagesAutomatically(true);
        }
        if(settings!=null){
            settings.setLoadWithOverviewMode(true);
        }
        if(settings!=null){
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        if(settings!=null){
            // Zoom is fully disabled here, with no pinch zoom or zoom controls.
            settings.setBuiltInZoomControls(false);
        }
        if(settings!=null){
            settings.setSupportZoom(false);
        }
        if(settings!=null){
            settings.setAllowFileAccess(true);
        }
        if(settings!=null){
            settings.setUseWideViewPort(true);
        }
        if(settings!=null){
            // Media may start playing without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        WebView clientWebView=(WebView)_$_findCachedViewById(R.id.webView);
        if(clientWebView!=null){
            clientWebView.setWebViewClient(new BrowserWebViewClient(this));
        }
        ((WebView)_$_findCachedViewById(R.id.webView)).setLayerType(2,null);
        // A blank or missing URL goes through onBackPressed, so the caller receives result 0 and
        // the screen closes without loading.
        if(UiUtilsKt.hasValue(this.launchUrl)){
            WebView targetWebView=(WebView)_$_findCachedViewById(R.id.webView);
            if(targetWebView!=null){
                targetWebView.loadUrl(this.launchUrl);
            }
        }
        else{
            onBackPressed();
        }
    }

    @Override
    public void onHide(){

    }

    @Override
    public void onShow(){

    }

    /**
     * Caches each found view in viewCache. A lookup that returns null is not stored and is tried
     * again next time.
     */
    public View _$_findCachedViewById(final int id){
        Map<Integer,View> map=this.viewCache;
        View view;
        if((view=map.get(id))==null){
            View viewById=this.findViewById(id);
            if(viewById==null){
                view=null;
            }
            else{
                map.put(id,viewById);
                view=viewById;
            }
        }
        return view;
    }

}
