/*
 * Builds a read-only variant of the input widget. It inflates the layout that getLayoutId picks,
 * locks the contained SCMInputEditText, and then hands the EX_SCM_TEXT_VIEW styled attributes to
 * LazyFactory. The layout editor preview skips both the lock and the attributes.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnelio.ugi.R;

import styleable.StyleableAttrs;

import app.textfield.BaseInputWidget;

import util.LazyFactory;

public final class ExSCMTextView extends BaseInputWidget {

    public ExSCMTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setupView(Context context, AttributeSet attributeSet) {
        super.setupView(context, attributeSet);
        addView(FrameLayout.inflate(context, getLayoutId(context, attributeSet), null));
        if (!isInEditMode()) {
            // The view with id edNormalEditText must be an SCMInputEditText, or the cast throws.
            // If the inflated layout has no such view, the lock is skipped and the text stays
            // editable.
            SCMInputEditText editText = (SCMInputEditText) findViewById(R.id.edNormalEditText);
            if (editText != null) {
                editText.makeReadOnly();
            }
        }
        if (!isInEditMode()) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.EX_SCM_TEXT_VIEW, 0, 0);
            LazyFactory.applyStyledAttributes(this, obtainStyledAttributes);
            obtainStyledAttributes.recycle();
        }
    }
}
