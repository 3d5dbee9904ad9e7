/*
 * A ScrollView whose scrolling can be turned off at runtime with setEnableScrolling; scrolling
 * starts enabled.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.LinkedHashMap;

public final class CustomScrollView extends ScrollView {
    public boolean scrollingEnabled = true;

    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is disabled, returning false neither steals touches from children nor
        // consumes them here, so drags do not scroll.
        return this.scrollingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.scrollingEnabled ? super.onTouchEvent(ev) : false;
    }

    public final void setEnableScrolling(boolean enabled) {
        this.scrollingEnabled = enabled;
    }
}
