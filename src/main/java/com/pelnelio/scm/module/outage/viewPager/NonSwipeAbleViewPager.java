/*
 * A ViewPager whose touch hooks only return the swipeEnabled flag and whose animated page changes
 * use a fixed scroll duration. The constructor overwrites the pager's own scroller by reflection.
 * Neither touch hook passes the event on to ViewPager's own handling, so the flag decides only
 * whether a touch is reported as intercepted and consumed.
 */
package com.pelnelio.scm.module.outage.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class NonSwipeAbleViewPager extends ViewPager {
    /**
     * Read by both touch hooks; it starts false until setSwipeEnable changes it.
     */
    public boolean swipeEnabled;

    public final class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        // Ignores the requested duration so every page change takes the same time.
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) 350);
        }
    }

    public NonSwipeAbleViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap<>();
        try {
            // Swap in the fixed-duration scroller through the pager's private scroller field.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            // This must run after super's constructor, which creates the scroller being
            // overwritten here; animated page changes then go through startScroll above.
            declaredField.set(this, new FixedDurationScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the flag false, touches are not intercepted from child views.
        return this.swipeEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled;
    }

    public final void setSwipeEnable(boolean enable) {
        this.swipeEnabled = enable;
    }
}
