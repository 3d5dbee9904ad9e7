/*
 * Draws one string in a given typeface and colour, centred in the drawable's bounds, with its text
 * size set to the bounds' height. The constructor calls setTextSize, which sets size, the bounds
 * and so the intrinsic size together. draw then recomputes the text size from whatever bounds are
 * current. Alpha and colour filters go to the one paint and trigger a redraw. Every static int
 * holds the same pixel value of 24dp on the system display metrics.
 */
package app.pdf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A font icon as a Drawable: one glyph of the icon font (scmfonts_10) in one colour, drawn to fill
 * its bounds (24dp square, or those the caller sets); paint.setColor + invalidateSelf recolours
 * it. Written from its callers (ScmTextInputLayout, InputFieldBuilder, the attachment adapters...).
 * The statics are the default end-icon size in pixels under the names the callers read it by, and
 * the inlined reads of the shared instance (INSTANCE, DEFAULT, Companion), which callers never use.
 */
public class ColorSchemeConfig extends Drawable {
    /**
     * Computed once at class load from Resources.getSystem, so it follows the device display
     * density rather than any per-context override. At density 3.0 it is 72.
     */
    public static final int DEFAULT_ICON_SIZE = toPx(Resources.getSystem(), 24);
    public static final int defaultIconSize = DEFAULT_ICON_SIZE;
    public static final int iconSize = DEFAULT_ICON_SIZE;
    public static final int iconTint = DEFAULT_ICON_SIZE;
    public static final int iconStyle = DEFAULT_ICON_SIZE;
    public static final int iconColor = DEFAULT_ICON_SIZE;
    public static final int iconFont = DEFAULT_ICON_SIZE;
    public static final int ICON_STYLE = DEFAULT_ICON_SIZE;
    public static final int ICON_TINT = DEFAULT_ICON_SIZE;
    public static final int DEFAULT_ID = DEFAULT_ICON_SIZE;
    public static final int DEFAULT_SIZE = DEFAULT_ICON_SIZE;
    public static final int DEFAULT_TINT = DEFAULT_ICON_SIZE;
    public static final int ACCENT = DEFAULT_ICON_SIZE;
    public static final int accentColor = DEFAULT_ICON_SIZE;
    public static final int endIconColor = DEFAULT_ICON_SIZE;
    public static final int themeColor = DEFAULT_ICON_SIZE;
    public static final int themeTintColor = DEFAULT_ICON_SIZE;
    public static final int defaultIconTint = DEFAULT_ICON_SIZE;
    public static final int defaultScheme = DEFAULT_ICON_SIZE;
    public static final int arrowIconSize = DEFAULT_ICON_SIZE;
    public static final int arrowIconStyle = DEFAULT_ICON_SIZE;
    public static final int infoIconSize = DEFAULT_ICON_SIZE;
    public static final int infoIconStyle = DEFAULT_ICON_SIZE;

    public static final ColorSchemeConfig INSTANCE = null;
    public static final ColorSchemeConfig DEFAULT = null;
    public static final Object Companion = null;

    public static int getIconFont() {
        return DEFAULT_ICON_SIZE;
    }

    public static int toPx(Resources resources, int dp) {
        // applyDimension returns a float and the cast truncates it. For example, 24dp at density
        // 1.33 is 31.92, stored as 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * ANTI_ALIAS_FLAG smooths the glyph edges. This one paint carries the typeface, colour, alpha
     * and filter for every draw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String text;
    /** The icon's side in pixels, as its bounds are set. */
    public int size;

    public ColorSchemeConfig(Context context, String text, Typeface typeface, int color) {
        // Null text is kept as an empty string, so draw never receives null and simply paints
        // nothing.
        this.text = text == null ? "" : text;
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        // 24dp until the caller sets its own size, so callers that use the intrinsic bounds show it
        setTextSize(toPx(context != null ? context.getResources() : Resources.getSystem(), 24));
    }

    /** The icon drawn size x size pixels. */
    public void setTextSize(int size) { this.size = size; setBounds(0, 0, size, size); invalidateSelf(); }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The text size equals the bounds' height, so bounds 48px high draw the glyph at 48px
        // whatever size holds.
        paint.setTextSize(bounds.height());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean centres the glyph
        // vertically. For ascent -40 and descent 10 around a centre of 24, the baseline is 24 -
        // (-15) = 39.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells callers there is no intrinsic size when size is zero or negative.
        return size > 0 ? size : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return size > 0 ? size : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the glyph's pixels are painted and the rest of the bounds stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
