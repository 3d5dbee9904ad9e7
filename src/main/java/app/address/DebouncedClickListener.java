/*
 * Subclasses put their handling in onDebouncedClick. onClick is final, so overriding cannot skip
 * the time check.
 */
package app.address;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click arriving within MIN_INTERVAL_MS of the last one it passed
 * on (a double tap opens one picker, not two); the click it passes on goes to onDebouncedClick.
 * The mailing-address form's pickers and buttons use it.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500L;
    /**
     * Zero means no click has passed yet. elapsedRealtime counts from boot, so the first click
     * always passes.
     */
    private long lastClickAt;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // For example, with clicks at 1000 ms and 1300 ms, the second is dropped. A click at 1600
        // ms passes, because a dropped click does not move lastClickAt.
        if (lastClickAt != 0L && now - lastClickAt < MIN_INTERVAL_MS) {
            return;
        }
        lastClickAt = now;
        onDebouncedClick(v);
    }
}
