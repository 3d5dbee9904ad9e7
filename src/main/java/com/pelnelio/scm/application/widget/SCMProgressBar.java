/*
 * A spinner whose indeterminate drawable is tinted from a colour attribute, white by default, and
 * which notifies one registered listener after each progress change. Both setProgress overloads
 * call the framework first, so the listener sees the updated value.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import androidx.core.content.ContextCompat;


public final class SCMProgressBar extends android.widget.ProgressBar {

    public SCMProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        int defaultcolor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SCMProgressBar);
        // Attribute 0 of SCMProgressBar overrides the white default.
        defaultcolor = a.getColor(0, ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white));
        a.recycle();
        setProgressColor(defaultcolor);
    }

    /*Set Progress bar Color*/
    private void setProgressColor(int color) {
        Drawable indeterminateDrawable = getIndeterminateDrawable();
        // MULTIPLY scales the drawable's own colours by the given colour, so a white tint leaves
        // it unchanged.
        indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Holds at most one listener; registering a new one replaces the old, and passing null stops
     * the notifications.
     */
    public ProgressBarChangeListener progressListener = null;

    public final void setOnProgressBarChangeListener(ProgressBarChangeListener onProgressBarChangeListener) {
        this.progressListener = onProgressBarChangeListener;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        // The listener receives the bar itself, so it reads the new value through getProgress.
        if (progressListener != null)
            progressListener.onProgressChanged(this);
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        super.setProgress(progress, animate);
        if (progressListener != null)
            progressListener.onProgressChanged(this);
    }

    public interface ProgressBarChangeListener {
        void onProgressChanged(SCMProgressBar progressBar);
    }
}
