package graphics;

import android.graphics.drawable.Drawable;

/**
 * Holds a drawable together with the last size it was measured at.
 */
public final class DrawableState {
    public Drawable drawable;
    public int lastHeight;
    public int lastWidth;
    /** Relative insets of this layer; MIN_VALUE (LayerDrawable's "undefined") leaves them unset. */
    public int insetStart = Integer.MIN_VALUE;
    public int insetEnd = Integer.MIN_VALUE;

    public DrawableState(Drawable drawable) {
        this.drawable = drawable;
        // MIN_VALUE marks "no size seen yet", so the first real width or height always differs
        // from it.
        this.lastWidth = Integer.MIN_VALUE;
        this.lastHeight = Integer.MIN_VALUE;
    }
}
