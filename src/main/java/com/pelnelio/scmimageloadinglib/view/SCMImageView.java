/*
 * Image view that clips its picture to a rounded or circular outline, strokes a border along that
 * outline, and can derive height from width through an aspect ratio. The constructor reads styled
 * attributes into the corner, radius, ratio and border fields, then updateShape rebuilds the
 * shared path and border paint. onSizeChanged calls updateShape again so the path follows the
 * laid-out size. onDraw clips to the path before the image is drawn and strokes the path
 * afterwards. The static $default helpers fill default placeholder, error and view arguments from
 * a bit mask and pass the image to the Glide loader singleton.
 */
package com.pelnelio.scmimageloadinglib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnelio.ugi.R;

import java.io.File;
import java.util.LinkedHashMap;

import imageloader.GlideImageLoader;
import imageloader.ImageLoadCallback;
import imageloader.ImageLoader;

public class SCMImageView extends AppCompatImageView {

    public static final int $stable;
    public final Path path = new Path();
    public RectF rect;
    /**
     * -1 means no ratio; onMeasure skips its adjustment for exactly this value.
     */
    public float aspectRatio = -1.0f;
    public Paint paint;
    public float cornerRadius;
    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;
    public boolean circle;
    public int borderColor;
    public float borderWidth;

    static {
        $stable = 0;
    }

    public SCMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Allocated and immediately discarded.
        new LinkedHashMap();
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SCMImageView, 0, 0);
        cornerRadius = ta.getDimensionPixelSize(9, 0);
        // A corner is rounded when either of its two attributes is true, and both default to true,
        // so a corner stays square only when both are set false.
        roundTopLeft = ta.getBoolean(6, true) || ta.getBoolean(8, true);
        roundTopRight = ta.getBoolean(7, true) || ta.getBoolean(5, true);
        roundBottomLeft = ta.getBoolean(2, true) || ta.getBoolean(4, true);
        roundBottomRight = ta.getBoolean(3, true) || ta.getBoolean(1, true);
        circle = ta.getBoolean(0, false);
        aspectRatio = ta.getFloat(12, -1.0f);
        borderColor = ta.getColor(10, 0);
        borderWidth = ta.getDimensionPixelSize(11, 0);
        // A circle forces a 1:1 ratio so onMeasure makes the view square, which the half-width
        // radius in updateShape depends on.
        if (circle) {
            aspectRatio = 1.0f;
        }
        ta.recycle();
        // At construction width and height are still 0, so this path is empty until onSizeChanged
        // rebuilds it with the real size.
        updateShape();
    }

    private float getTopLeftRadius() {
        return roundTopLeft ? cornerRadius : 0f;
    }

    private float getTopRightRadius() {
        return roundTopRight ? cornerRadius : 0f;
    }

    private float getBottomLeftRadius() {
        return roundBottomLeft ? cornerRadius : 0f;
    }

    private float getBottomRightRadius() {
        return roundBottomRight ? cornerRadius : 0f;
    }

    /**
     * addRoundRect takes an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left, so each value appears twice; radius 12 with only the top corners
     * on gives {12,12,12,12,0,0,0,0}.
     */
    private float[] getRadius() {
        return new float[]{
                getTopLeftRadius(), getTopLeftRadius(),
                getTopRightRadius(), getTopRightRadius(),
                getBottomRightRadius(), getBottomRightRadius(),
                getBottomLeftRadius(), getBottomLeftRadius()};
    }

    public final void updateShape() {
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);

        path.reset();
        if (circle) {
            // A radius of half the width on the square rect gives a circle, for example 100 for a
            // 200 by 200 view.
            path.addRoundRect(rect, (float) this.getWidth() / 2, (float) this.getWidth() / 2, Path.Direction.CCW);
        } else {
            path.addRoundRect(rect, getRadius(), Path.Direction.CCW);
        }
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Clipping before super.onDraw keeps the image inside the outline; the path is stroked
            // afterwards so the border lies on top of the image.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        if (canvas != null) {
            // The clip is still active here, so only the inner half of the centred stroke shows: a
            // borderWidth of 4 leaves 2 pixels visible.
            canvas.drawPath(path, paint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio != -1f) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // The ratio is height over width: a width of 300 with ratio 0.5 gives height 150.
            int ratioHeight = (int) (aspectRatio * width);
            if (ratioHeight != height) {
                setMeasuredDimension(width, ratioHeight);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the path and rect for the new size; without this the clip would keep the size
        // from the previous layout.
        updateShape();
    }

    /**
     * Bit 2 resets placeholderRes and bit 4 resets errorRes to -1. The callback, view and marker
     * are not forwarded: the loader receives null in both object slots and 1 as its last argument.
     */
    public static void showDrawable$default(SCMImageView imageView, Drawable drawable, int placeholderRes, int errorRes, ImageLoadCallback imageLoadCallback, View view, int defaultsMask, Object marker) {
        if ((defaultsMask & 2) != 0) {
            placeholderRes = -1;
        }
        if ((defaultsMask & 4) != 0) {
            errorRes = -1;
        }
        GlideImageLoader.INSTANCE.loadDrawable(drawable, imageView, placeholderRes, errorRes, null, null, 1);
    }

    public static void showFile$default(SCMImageView imageView, File file, int placeholderRes, int errorRes, ImageLoadCallback imageLoadCallback, View view, int defaultsMask, Object marker) {
        if ((defaultsMask & 2) != 0) {
            placeholderRes = -1;
        }
        if ((defaultsMask & 4) != 0) {
            errorRes = -1;
        }
        GlideImageLoader.INSTANCE.loadFile(file, imageView, placeholderRes, errorRes, null, null, 1);
    }

    /**
     * The header argument occupies the second slot, so the masks shift: 4 for placeholder, 8 for
     * error and 32 for view. Unlike the other two helpers, this one forwards the view.
     */
    public static void showUri$default(SCMImageView imageView, Uri uri, String header, int placeholderRes, int errorRes, ImageLoadCallback imageLoadCallback, View view, int defaultsMask, Object marker) {
        if ((defaultsMask & 4) != 0) {
            placeholderRes = -1;
        }
        if ((defaultsMask & 8) != 0) {
            errorRes = -1;
        }
        if ((defaultsMask & 32) != 0) {
            view = null;
        }
        ImageLoader.DefaultImpls.loadUri$default(GlideImageLoader.INSTANCE, uri, header, imageView, placeholderRes, errorRes, null, view, 0, 128, null);
    }
}
