package com.pelnelio.scm.application.widget;

import app.pdf.AutoCompleteHandler;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * Customized {@link androidx.appcompat.widget.AppCompatAutoCompleteTextView} to restrict auto complete call
 * every time user enters some text. This implementation provides provision to restrict auto
 * complete call for specific duration after user enters some text.
 */
public final class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    // Progress indicator view on top of your auto complete list view.
    public ProgressBar loadingIndicator;

    /**
     * The same code is used to post and to cancel the delayed filter, so both must use this value.
     */
    public final int filterMessageWhat = 100;

    /**
     * The delay time period for the auto complete call
     */
    public int autoCompleteDelay = 750;

    public final AutoCompleteHandler filterHandler;

    public DelayAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap();
        this.filterHandler = new AutoCompleteHandler(this);
        int cursorColor = getCurrentTextColor();
        // Tints the cursor drawable with the text color through the TextView internals.
        try {
            // Reads private TextView fields through reflection. A missing field or a null editor
            // ends in the catch below, and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int drawableResId = f.getInt(this);

            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(this);

            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
            // API 29 and later take a BlendModeColorFilter; older versions use the PorterDuff
            // overload.
            if (Build.VERSION.SDK_INT >= 29) {
                if (drawable != null) {
                    drawable.setColorFilter(new BlendModeColorFilter(cursorColor, BlendMode.SRC_ATOP));
                }
            } else if (drawable != null) {
                drawable.setColorFilter(cursorColor, PorterDuff.Mode.SRC_ATOP);
            }
            // The same tinted drawable fills both slots of the editor's cursor array.
            Drawable[] drawables = new Drawable[]{drawable, drawable};

            Field drawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            drawableField.setAccessible(true);
            drawableField.set(editor, drawables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called by the handler once the delay has passed; runs the actual filtering.
    public static final void filterNow(DelayAutoCompleteTextView view, CharSequence text, int keyCode) {
        // Goes straight to the superclass. Calling performFiltering here would only schedule
        // another delayed message.
        view.superPerformFiltering(text, keyCode);
    }

    @Override
    public void onFilterComplete(int count) {
        // Hide the progress indicator
        ProgressBar indicator = this.loadingIndicator;
        if (indicator != null && indicator != null) {
            // 8 is View.GONE.
            indicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }

    /**
     * Shows the loading indicator and schedules the filtering after the auto-complete delay.
     *
     * @param text    The value used for filtering.
     * @param keyCode The unicode value of the key typed, or 0 if the text originated from a
     *                non-typing input
     */
    /** The delayed step (AutoCompleteHandler): the list's own filtering, once the delay has passed. */
    public static void performDelayedFiltering(DelayAutoCompleteTextView view, CharSequence text, int keyCode) {
        view.filterNow(text, keyCode);
    }

    private void filterNow(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        ProgressBar indicator = this.loadingIndicator;
        if (indicator != null && indicator != null) {
            // 0 is View.VISIBLE.
            indicator.setVisibility(View.VISIBLE);
        }

        // Cancel any pending queries
        this.filterHandler.removeMessages(this.filterMessageWhat);

        // Add a new query to the queue
        Handler handler = this.filterHandler;
        // Each change restarts the wait. Typing three characters 200 ms apart filters once, 750 ms
        // after the last one.
        handler.sendMessageDelayed(handler
                .obtainMessage(this.filterMessageWhat, text), (long) this.autoCompleteDelay);
    }

    /**
     * Adjust the auto-complete delay while the Activity is running
     *
     * @param delay milliseconds before request call is made after text changes, defaults to 750
     */
    public final void setAutoCompleteDelay(int delay) {
        this.autoCompleteDelay = delay;
    }

    /**
     * Sets the progress bar shown while filtering.
     *
     * @param progressBar any sort of Progress Bar
     */
    public final void setLoadingIndicator(ProgressBar progressBar) {
        this.loadingIndicator = progressBar;
    }

    /**
     * Gives the static filterNow access to the superclass filtering.
     */
    private void superPerformFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }
}
