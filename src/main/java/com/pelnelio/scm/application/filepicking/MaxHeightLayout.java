/*
 * A FrameLayout whose height is capped at maxHeight, a pixel limit fixed in the constructor from
 * styled attributes and the display height. onMeasure clamps the incoming height size to that
 * limit before the normal frame measuring runs.
 */
package com.pelnelio.scm.application.filepicking;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import res.StyleableAttrs;

public class MaxHeightLayout extends FrameLayout {
    public float heightRatio = 0.6f;
    public float maxHeight = 0;

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MaxHeightLayout);
        int N = a.getIndexCount();
        for (int index = 0; index < N; ++index) {
            int attr = a.getIndex(index);
            // Per the assignments, index 1 gives heightRatio and index 0 gives maxHeight; other
            // indexes are ignored, and absent attributes keep 0.6 and 0.
            if (attr == 1) {
                heightRatio = a.getFloat(attr, 0.6f);
            } else if (attr == 0) {
                maxHeight = a.getDimension(attr, 0);
            }
        }
        a.recycle();
        // Without a configured max height the limit is heightRatio of the display height;
        // otherwise it is the smaller of the two.
        if (maxHeight <= 0) {
            WindowManager manager
                    = (WindowManager)
                    getContext().getSystemService(Context.WINDOW_SERVICE);
            int sHeight = manager.getDefaultDisplay().getHeight();
            // E.g. a 2000 px display with ratio 0.6 gives a limit of 1200.
            maxHeight = heightRatio * sHeight;
        } else {
            WindowManager manager
                    = (WindowManager)
                    getContext().getSystemService(Context.WINDOW_SERVICE);
            int sHeight = manager.getDefaultDisplay().getHeight();
            // With that display, a configured 1500 becomes 1200, while a configured 800 stays 800.
            maxHeight = Math.min(maxHeight, heightRatio * sHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // widthModel holds the height spec's mode, which the rebuilt spec keeps unchanged.
        int widthModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthModel == MeasureSpec.EXACTLY) {
            // The cast truncates: a limit of 1200.6 with an incoming 1500 yields 1200; sizes at or
            // under the limit are kept.
            heightSize = heightSize > maxHeight ? (int) maxHeight : heightSize;
        }
        if (widthModel == MeasureSpec.UNSPECIFIED) {
            heightSize = heightSize > maxHeight ? (int) maxHeight : heightSize;
        }
        if (widthModel == MeasureSpec.AT_MOST) {
            heightSize = heightSize > maxHeight ? (int) maxHeight : heightSize;
        }
        int newMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, widthModel);
        super.onMeasure(widthMeasureSpec, newMeasureSpec);
    }
}
