/*
 * Item decoration that draws divider bars between RecyclerView children. The inherited offsets
 * reserve the spacing after every item except the adapter's last. onDraw paints a bar of that size
 * into the reserved space: along each child's bottom when the orientation is 1, or along its right
 * edge otherwise. The constructor resolves a fill color from the theme and applies defaults chosen
 * by bit flags.
 */
package app.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

public final class DividerDecoration extends SpacingDecoration {
    public final boolean includeFirst;
    public final boolean includeLast;
    public final float marginEnd;
    public final float marginStart;
    public final int orientation2;
    public final int size;
    public Rect bounds;
    public Paint paint;

    public DividerDecoration(Context context, int size, int orientation, boolean includeLast, boolean includeFirst, float marginStart, float marginEnd, int defaultsMask) {
        // defaultsMask bits replace arguments with defaults: 2 uses the margin_1dp dimension for
        // size, 4 forces orientation 1, 8 clears includeLast, 16 sets includeFirst, and 32 and 64
        // zero the start and end margins. For example, mask 2|8 keeps the caller's orientation and
        // margins but sizes bars by that dimension and skips the last one.
        super((defaultsMask & 2) != 0 ? (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_1dp) : size, (defaultsMask & 4) != 0 ? 1 : orientation);
        // Size and orientation with their defaults already applied by the superclass.
        this.size = this.spacing;
        this.orientation2 = this.orientation;
        this.includeLast = (defaultsMask & 8) != 0 ? false : includeLast;
        this.includeFirst = (defaultsMask & 16) != 0 ? true : includeFirst;
        this.marginStart = (defaultsMask & 32) != 0 ? 0.0f : marginStart;
        this.marginEnd = (defaultsMask & 64) != 0 ? 0.0f : marginEnd;
        this.bounds = new Rect();
        Paint paint = new Paint();
        this.paint = paint;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, typedValue, true);
        int type = typedValue.type;
        // Use the attribute only when it resolved to a color value.
        paint.setColor(type < 28 || type > 31 ? -1 : typedValue.data);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int right;
        float bottom;
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        int index = 0;
        if (this.orientation2 == 1) {
            canvas.save();
            int paddingLeft = 0;
            // With clipToPadding the canvas is clipped to the padded area and bars run from the
            // left padding to the width minus the right padding; otherwise they span the full
            // width from 0.
            if (recyclerView.getClipToPadding()) {
                int clipLeft = recyclerView.getPaddingLeft();
                int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
                canvas.clipRect(clipLeft, recyclerView.getPaddingTop(), width, recyclerView.getHeight() - recyclerView.getPaddingBottom());
                paddingLeft = clipLeft;
                right = width;
            } else {
                right = recyclerView.getWidth();
            }
            // This counts attached children, not adapter items. With 4 children, includeLast false
            // and includeFirst true, bars are drawn under children 0, 1 and 2.
            int childCount = this.includeLast ? recyclerView.getChildCount() : recyclerView.getChildCount() - 1;
            while (index < childCount) {
                if (index != 0 || this.includeFirst) {
                    View childAt = recyclerView.getChildAt(index);
                    recyclerView.getDecoratedBoundsWithMargins(childAt, this.bounds);
                    // The rounded translationY moves the bar with an animated child; the bar fills
                    // the bottom size pixels of the decorated bounds, where the offset left room.
                    float lineBottom = ((float) this.bounds.bottom) + ((float) Math.rint((double) childAt.getTranslationY()));
                    float lineTop = lineBottom - ((float) this.size);
                    canvas.drawRect(((float) paddingLeft) + this.marginStart, lineTop, ((float) right) - this.marginEnd, lineBottom, this.paint);
                }
                index++;
            }
            canvas.restore();
            return;
        }
        canvas.save();
        int paddingTop = 0;
        // Horizontal mode mirrors this: vertical padding sets the clip and the bar's ends, and
        // marginStart and marginEnd trim the top and bottom.
        if (recyclerView.getClipToPadding()) {
            int clipTop = recyclerView.getPaddingTop();
            int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            canvas.clipRect(recyclerView.getPaddingLeft(), clipTop, recyclerView.getWidth() - recyclerView.getPaddingRight(), height);
            bottom = (float) height;
            paddingTop = clipTop;
        } else {
            bottom = (float) recyclerView.getHeight();
        }
        int childCount2 = this.includeLast ? recyclerView.getChildCount() : recyclerView.getChildCount() - 1;
        while (index < childCount2) {
            if (index != 0 || this.includeFirst) {
                View childAt2 = recyclerView.getChildAt(index);
                recyclerView.getDecoratedBoundsWithMargins(childAt2, this.bounds);
                float lineRight = ((float) this.bounds.right) + ((float) Math.rint((double) childAt2.getTranslationX()));
                // The bar sits inside the right of the decorated bounds, its width set by the
                // size.
                canvas.drawRect(lineRight - ((float) this.size), ((float) paddingTop) + this.marginStart, lineRight, bottom - this.marginEnd, this.paint);
            }
            index++;
        }
        canvas.restore();
    }
}
