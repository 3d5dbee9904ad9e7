package graphics;

import android.graphics.drawable.Drawable;

/**
 * Holds a drawable together with the last size it was measured at.
 */
public final class DrawableState {
    public Drawable drawable;
    public int lastHeight;
    public int lastWidth;

    public DrawableState(Drawable drawable) {
        this.drawable = drawable;
        // MIN_VALUE marks "no size seen yet", so the first real width or height always differs
        // from it.
        this.lastWidth = Integer.MIN_VALUE;
        this.lastHeight = Integer.MIN_VALUE;
    }
}
