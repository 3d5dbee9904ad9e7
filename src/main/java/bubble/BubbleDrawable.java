/*
 * Draws a speech-bubble background in three layers. The mask shape is drawn first, then the whole
 * canvas is filled with fillColor in SRC_IN mode so the color stays only where the mask painted,
 * and the shadow is drawn last on top. Bounds are passed on to both inner drawables, and padding
 * comes from the mask alone.
 */
package bubble;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pelnelio.ugi.R;

public class BubbleDrawable extends Drawable {

    public final Drawable maskDrawable;
    public final Drawable shadowDrawable;

    public int fillColor = Color.WHITE;

    public BubbleDrawable(Resources resources) {
        maskDrawable = resources.getDrawable(R.drawable.amu_bubble_mask);
        shadowDrawable = resources.getDrawable(R.drawable.amu_bubble_shadow);
    }

    @Override
    public void draw(Canvas canvas) {
        maskDrawable.draw(canvas);
        // SRC_IN keeps destination alpha, so the fill takes the exact shape of the mask; if the
        // shadow were drawn before this step, it would be recolored too.
        canvas.drawColor(fillColor, PorterDuff.Mode.SRC_IN);
        shadowDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int i) {
        // Alpha and color filters are rejected; the only way to change the bubble's look is
        // through fillColor.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Padding is taken from the mask only, so the shadow drawable's padding never affects
        // content placement.
        return maskDrawable.getPadding(padding);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Both layers get the same bounds so that the shadow lines up with the mask; draw() relies
        // on this.
        maskDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        maskDrawable.setBounds(bounds);
        shadowDrawable.setBounds(bounds);
    }
}
