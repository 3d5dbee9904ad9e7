/*
 * Adds tap-outside-to-collapse to a Material bottom sheet. When armed, onInterceptTouchEvent
 * collapses the expanded sheet on an outside touch and reports the close to whichever callback
 * fields are set. Those fields are typed Object and are dispatched by interface in notifyClosed,
 * so one behaviour serves callers that use different listener shapes.
 */
package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A BottomSheetBehavior that, once switched on, collapses its expanded sheet when the user
 * touches outside it and then tells the sheet's callback. The callers name the callback and the
 * switch differently (one pair each: autoCloseListener/autoCloseEnabled, sheetHideCallback/
 * callbackEnabled, bottomSheetCallback/bottomSheetState, closeListener/autoClose, ...); every pair
 * is here and any of them works. The switch is spent by one close: callers set it again before
 * they expand the sheet.
 */
public class AutoCloseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public interface AutoCloseCallback {
        void onAutoClose();
    }

    public interface AutoCloseListener {
        void onAutoClose();
    }

    public interface Callback {
        void onSheetHidden();
    }

    public interface OnCloseListener {
        void onClose();
    }

    /** Implementers override the one their sheet uses. */
    public interface CloseListener {
        default void onClose() {
        }

        default void onSheetCloseRequested() {
        }
    }

    public Object autoCloseListener;
    public Object autoCloseTarget;
    public Object stateCallback;
    public Object sheetHideCallback;
    public Object bottomSheetCallback;
    public Object closeListener;
    /** The sheet view the caller watches (mellavex); the touch test uses the behaviour's own child. */
    public View sheetView;

    public boolean autoCloseEnabled;
    public boolean callbackEnabled;
    public boolean bottomSheetState;
    public boolean autoClose;

    public AutoCloseBottomSheetBehavior() {
    }

    /**
     * This is the constructor CoordinatorLayout uses when the behaviour is named in a layout.
     */
    public AutoCloseBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        boolean enabled = autoCloseEnabled || callbackEnabled || bottomSheetState || autoClose;
        // Only a finger-down outside the child's bounds on an expanded sheet closes it; other
        // states, and touches on the sheet, get the standard handling.
        if (enabled && event.getActionMasked() == MotionEvent.ACTION_DOWN && getState() == STATE_EXPANDED
                && !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
            // All four switches are cleared before the state change and the callbacks, so a
            // callback that re-arms one leaves it armed.
            autoCloseEnabled = callbackEnabled = bottomSheetState = autoClose = false;
            setState(STATE_COLLAPSED);
            // Fields are notified in this fixed order; null fields are skipped, and an object held
            // in two fields is told twice.
            for (Object callback : new Object[] {autoCloseListener, autoCloseTarget, stateCallback, sheetHideCallback, bottomSheetCallback, closeListener}) {
                notifyClosed(callback);
            }
            // Returning true claims the gesture, so the tap does not also reach the views beneath.
            return true;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    private static void notifyClosed(Object callback) {
        // The first matching interface wins, so an object implementing several is called once; a
        // CloseListener gets both onClose and onSheetCloseRequested.
        if (callback instanceof AutoCloseCallback) {
            ((AutoCloseCallback) callback).onAutoClose();
        } else if (callback instanceof AutoCloseListener) {
            ((AutoCloseListener) callback).onAutoClose();
        } else if (callback instanceof Callback) {
            ((Callback) callback).onSheetHidden();
        } else if (callback instanceof OnCloseListener) {
            ((OnCloseListener) callback).onClose();
        } else if (callback instanceof CloseListener) {
            ((CloseListener) callback).onClose();
            ((CloseListener) callback).onSheetCloseRequested();
        }
    }
}
