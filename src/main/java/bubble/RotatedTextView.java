/*
 * Turns a TextView into a square whose side is the larger of its measured width and height, then
 * centers the text by shifting the drawing by half the difference. For a 100×40 measure the view
 * becomes 100×100 with offsetY 60, and draw() moves it down by 30.
 */
package bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public class RotatedTextView extends TextView {
    public int offsetX = 0;
    public int offsetY = 0;

    public RotatedTextView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        final int maxMeasure = Math.max(width, height);

        if (width > height) {
            offsetX = 0;
            offsetY = width - height;
        } else {
            offsetX = height - width;
            offsetY = 0;
        }
        setMeasuredDimension(maxMeasure, maxMeasure);
    }

    @Override
    public void draw(Canvas canvas) {
        // The offsets are set in onMeasure, so draw is only centered after a measure pass; integer
        // division drops half a pixel for odd differences.
        canvas.translate(offsetX / 2, offsetY / 2);
        super.draw(canvas);
    }
}
