/*
 * Shows the weather options for the outage map: a loop checkbox and a Done button under a toolbar
 * titled from ML_OUTAGES. isLoopChecked is static, so one value is shared by every instance of the
 * screen in the process and seeds the checkbox each time the screen is created. Views are found
 * through findCachedViewById, which caches non-null lookups in viewCache.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.os.Bundle;
import android.view.View;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.messages.ClickDispatcher;

import resources.ResourceStrings;

import app.outage.OutageWeatherCheckListener;

public final class OutageWeatherActivity extends BaseActivity {

    /**
     * Starts true; this class only reads it, in onCreate, to set the checkbox.
     */
    public static boolean isLoopChecked = true;
    /** Whether the outage map shows the weather layer; the map sets it before opening this screen. */
    public static boolean showWeather = true;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void observeViewModel() {
    }

    @Override
    public ToolbarConfig getToolbar() {
        return createToolbar(ResourceStrings.getString(R.string.ML_OUTAGES));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage_weather);
        SCMCheckBox sCMCheckBox = (SCMCheckBox) findCachedViewById(R.id.chkLoop);
        if (sCMCheckBox != null) {
            // The state is set before the listener is attached, so restoring it here does not fire
            // OutageWeatherCheckListener.
            sCMCheckBox.setChecked(isLoopChecked);
        }
        SCMCheckBox sCMCheckBox2 = (SCMCheckBox) findCachedViewById(R.id.chkLoop);
        if (sCMCheckBox2 != null) {
            OutageWeatherCheckListener outageWeatherCheckListener = OutageWeatherCheckListener.INSTANCE;
            // One shared listener instance serves every creation of this screen, rather than a new
            // one per activity.
            sCMCheckBox2.setOnCheckedChangeListener(outageWeatherCheckListener);
        }
        SCMButton sCMButton = (SCMButton) findCachedViewById(R.id.btnDone);
        if (sCMButton != null) {
            // Done is wired through app.messages.ClickDispatcher with action 8.
            sCMButton.setOnClickListener(new ClickDispatcher(this, 8));
        }
    }

    // Looks a view up once and keeps it by id
    public View findCachedViewById(int i) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(i);
        // A null result is not stored, so an id missing from the layout is looked up again on each
        // call.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public void initViewModel() {
    }
}
