/*
 * Shows the outage map legend with a toolbar titled from ML_OUTAGES and a Done button tinted with
 * the theme's icon color and wired to a click dispatcher. Views are found through
 * findCachedViewById, which keeps each found view in viewCache by its id.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import app.click.ClickDispatcher;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import resources.ResourceStrings;


import app.util.AppTheme;

public final class OutageMapLegendActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Filled lazily by findCachedViewById; only non-null lookups are stored, so an id absent from
     * the layout is searched again on every call.
     */
    public Map<Integer, View> viewCache;

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    public OutageMapLegendActivity() {
        this.viewCache = new LinkedHashMap();
    }

    public void observeViewModel() {
    }

    @Override
    public ToolbarConfig getToolbar() {
        return createToolbar(ResourceStrings.getString(R.string.ML_OUTAGES));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage_map_legend);
        // setContentView must run first; before it, findViewById finds nothing and nothing gets
        // cached.
        SCMButton sCMButton = (SCMButton) findCachedViewById(R.id.btnDone);
        if (sCMButton != null) {
            // Color.parseColor throws IllegalArgumentException if the theme's color string is not
            // in a format it accepts.
            sCMButton.setBackgroundColor(Color.parseColor(AppTheme.IconStyles.getColor()));
        }
        // This second lookup of btnDone is served from viewCache, because the first one stored it.
        SCMButton sCMButton2 = (SCMButton) findCachedViewById(R.id.btnDone);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ClickDispatcher(this, 9));
        }
    }

    // Looks a view up once and keeps it by id
    public View findCachedViewById(int i) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(i);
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
