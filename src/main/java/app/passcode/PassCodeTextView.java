/*
 * A text view that shrinks its font so its text fits inside its height. Whenever it is measured,
 * its width changes or its text changes, resizeText asks getOptimizedTextSize for a size and
 * applies it in pixels. That size is found by lowering from 400 one step at a time, with
 * measureTextHeight laying the text out at the view width. The constructor may set a font from
 * FontIconConstants, and the view fades to half opacity when disabled.
 */
package app.passcode;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.HashMap;

import app.pdf.FontIconConstants;
import app.util.UiUtilsKt;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PassCodeTextView extends AppCompatTextView {
    public TextPaint measurePaint;

    public PassCodeTextView(Context context) {
        super(context, null);
        this.measurePaint = new TextPaint();
        FontIconConstants constants = FontIconConstants.INSTANCE;
        HashMap<Integer, Integer> fonts = FontIconConstants.fontResources;
        Integer fontKey = 20;
        // Apply the font registered under key 20, if there is one
        if (fonts.containsKey(fontKey)) {
            fonts = FontIconConstants.fontResources;
            fontKey = 20;
            Object fontRes = fonts.get(fontKey);
            Intrinsics.checkNotNull(fontRes);
            this.setTypeface(ResourcesCompat.getFont(context, ((Number) fontRes).intValue()));
        }

        // Copied after the typeface is set, so measurements use the same font the view draws with.
        this.measurePaint.set(this.getPaint());
    }

    // Shrinks the text size step by step until the text fits the view height
    private final float getOptimizedTextSize() {
        float minSize = 2.0F;
        String currentText = this.getText().toString();
        String measuredText;
        if (UiUtilsKt.isBlank(currentText)) {
            measuredText = "0";
        } else {
            measuredText = currentText;
        }

        String displayText;
        if (this.getTransformationMethod() != null) {
            TransformationMethod transformation = this.getTransformationMethod();
            CharSequence original = this.getText();
            displayText = transformation.getTransformation(original, this).toString();
        } else {
            displayText = measuredText;
        }

        float size = 400.0F;
        TextPaint paint = this.measurePaint;

        CharSequence text;
        // The first pass measures displayText, the transformed or "0"-substituted text; each later
        // pass measures getText() as it is. For example, if the layout at 400 is taller than the
        // view, the loop tries 399, 398 and so on, stopping at the first size whose height fits or
        // at 2.
        for (int height = this.measureTextHeight(displayText, paint, this.getWidth(), size); height > this.getHeight() && size > minSize; height = this.measureTextHeight(text, paint, this.getWidth(), size)) {
            size = Math.max(size - 1, minSize);
            text = this.getText();
        }

        return size;
    }

    /**
     * Lays the text out in a StaticLayout at the given width and size, centred, with single line
     * spacing plus one pixel of added spacing and font padding included, and returns its total
     * height. It works on a copy of the paint, so measurePaint keeps its own size.
     */
    public final int measureTextHeight(CharSequence text, TextPaint paint, int width, float textSize) {
        TextPaint sizedPaint = new TextPaint(paint);
        sizedPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, sizedPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 1.0F, true);
        return layout.getHeight();
    }

    public final void resizeText(int width) {
        // A width of zero or less, as before the first layout, leaves the size unchanged.
        if (width <= 0) {
        } else {
            float size = this.getOptimizedTextSize();
            StringBuilder builder = new StringBuilder();
            String prefix = "New Size: ";
            String message = builder.append(prefix).append(size).toString();
            GlobalAccess globalAccess = GlobalAccess.instance;
            Intrinsics.checkNotNull(globalAccess);
            if (globalAccess.loggingEnabled) {
                Log.d("PassCodeText", message);
            }

            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the computed size is applied as raw pixels.
            this.setTextSize(0, size);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        this.getMeasuredHeight();
        this.resizeText(measuredWidth);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (width != oldWidth) {
            int currentWidth = this.getWidth();
            this.getHeight();
            this.resizeText(currentWidth);
        }

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        int width = this.getWidth();
        this.getHeight();
        this.resizeText(width);
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void setEnabled(boolean enabled) {
        float alpha;
        if (enabled) {
            alpha = 1.0F;
        } else {
            alpha = 0.5F;
        }

        this.setAlpha(alpha);
        super.setEnabled(enabled);
    }
}
