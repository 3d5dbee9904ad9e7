/*
 * Builds a text bubble view from a layout and renders it to a bitmap. The constructor inflates the
 * container, takes its first child as the RotationLayout, finds the text view, and installs a
 * white BubbleDrawable as the background along with that drawable's padding. setContent replaces
 * what sits inside the rotation layout and looks up the text view again. snapshot measures the
 * container at its natural size, lays it out at the origin and draws it into a transparent ARGB
 * bitmap.
 */
package bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;
import com.pelnelio.ugi.R;

public class BubbleRenderer {
    public final Context context;

    public ViewGroup container;

    public RotationLayout rotationLayout;

    public TextView textView;

    public BubbleDrawable bubble;

    public BubbleRenderer(Context context) {
        this.context = context;
        bubble = new BubbleDrawable(context.getResources());

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent and is never attached to a window, so snapshot
        // must measure and lay it out by hand.
        container = (ViewGroup) inflater.inflate(R.layout.amu_text_bubble, null);

        // The layout's first child must be a RotationLayout, or this cast throws.
        rotationLayout = (RotationLayout) container.getChildAt(0);
        textView = (TextView) rotationLayout.findViewById(R.id.amu_text);

        bubble.fillColor = Color.WHITE;
        setBubbleBackground(bubble);
        if (textView != null) {
            textView.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Dark);
        }
    }

    public Bitmap snapshot() {
        // UNSPECIFIED with size 0 places no limit, so the container measures to the full size of
        // its content.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        container.layout(0, 0, w, h);
        // If the content measures to zero width or height, createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bitmap is cleared to transparent so that only the bubble and its content show, not a
        // solid rectangle.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        container.draw(canvas);
        return bitmap;
    }

    public void setBubbleBackground(Drawable bubbleDrawable) {
        // The drawable's padding is copied onto the container so the content sits inside the
        // bubble shape; a null drawable resets the padding to zero.
        container.setBackgroundDrawable(bubbleDrawable);
        if (bubbleDrawable != null) {
            Rect padding = new Rect();
            bubbleDrawable.getPadding(padding);
            container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
    }

    public void setContent(View view) {
        rotationLayout.removeAllViews();
        rotationLayout.addView(view);
        View text = rotationLayout.findViewById(R.id.amu_text);
        // textView becomes null when the new content has no TextView with id amu_text, so later
        // callers must check it.
        textView = text instanceof TextView ? (TextView) text : null;
    }
}
