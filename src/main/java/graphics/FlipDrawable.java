/*
 * Wraps another drawable and draws it mirrored, top-to-bottom or left-to-right, across the whole
 * canvas it is given. Size, opacity, level, alpha and color filter are passed through to the
 * wrapped drawable, so the wrapper measures and reacts like it. Only draw adds the mirror
 * transform.
 */
package graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class FlipDrawable extends Drawable {
    public Drawable drawable;
    public int orientation;

    public FlipDrawable(Drawable drawable, int i) {
        this.drawable = drawable;
        this.orientation = i;
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The save count lets the mirror scale be undone at the end, so later drawing on the same
        // canvas is not flipped.
        int save = canvas.save();
        // orientation 1 mirrors vertically, anything else mirrors horizontally
        if (this.orientation == 1) {
            // The pivot is the canvas centre computed with integer division: on a 200x100 canvas
            // the flip is about y=50, so y=0 maps to y=100.
            canvas.scale(1.0f, -1.0f, canvas.getWidth() / 2, canvas.getHeight() / 2);
        } else {
            // For a 201-pixel-wide canvas the pivot is 100, because the width is halved as an int
            // before becoming a float.
            canvas.scale(-1.0f, 1.0f, canvas.getWidth() / 2, canvas.getHeight() / 2);
        }
        // The child's bounds are reset to the full canvas on every draw, which replaces any bounds
        // set on the child or on this wrapper.
        this.drawable.setBounds(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
        this.drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override
    public boolean onLevelChange(int i) {
        this.drawable.setLevel(i);
        // Returning true reports that the level change altered the appearance, after the redraw
        // has been requested.
        invalidateSelf();
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        this.drawable.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }
}
