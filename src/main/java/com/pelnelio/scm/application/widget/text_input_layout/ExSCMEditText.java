/*
 * Builds an input widget by inflating the layout that getLayoutId picks and adding it as a child,
 * then hands the EX_SCM_EDIT_TEXT styled attributes to LazyFactory.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import styleable.StyleableAttrs;

import app.textfield.BaseInputWidget;

import util.LazyFactory;

public final class ExSCMEditText extends BaseInputWidget {

    public ExSCMEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setupView(Context context, AttributeSet attributeSet) {
        super.setupView(context, attributeSet);
        addView(FrameLayout.inflate(context, getLayoutId(context, attributeSet), null));
        // The layout editor preview skips attribute handling. The TypedArray is recycled right
        // after use, so it must not be kept past this block.
        if (!isInEditMode()) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.EX_SCM_EDIT_TEXT, 0, 0);
            LazyFactory.applyStyledAttributes(this, obtainStyledAttributes);
            obtainStyledAttributes.recycle();
        }
    }
}
