/*
 * Wraps a click listener and its view in a Runnable, so the click can be posted to run later.
 */
package app.tasks;

import android.view.View;

/** Runs a click listener for a view later (SnackBarView's dismiss: the caller's listener runs once the slide-out ends). */
public final class ClickRunnable implements Runnable {
    public final int kind;
    public final View.OnClickListener listener;
    public final View view;

    public ClickRunnable(View.OnClickListener listener, View view, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        // The listener gets the view captured at construction.
        listener.onClick(view);
    }
}
