/*
 * A themed, localized text view. The constructor sets the text from a message key and applies the
 * shared view attributes. It then switches an unchanged text colour to the theme default and adds
 * a ripple when the view is clickable. For Arabic it aligns non-centred text to the view start. A
 * ripple is also added whenever a non-null click listener is set later.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.config.PreferenceHelper;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;

import styleable.StyleableAttrs;

import viewattrs.LazyFactory;

public class SCMTextView extends androidx.appcompat.widget.AppCompatTextView {

    public SCMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout editor sees a plain text view with no theme, message or language handling.
        if (isInEditMode()) {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.SCMTextView);
        String mlKey = attributes.getString(2);
        if (GlobalAccess.instance.loggingEnabled) {
            Log.d("SCMTextView", "MLKey: " + mlKey);
        }
        setMLKey(mlKey);

        LazyFactory.applyViewAttributes(this, attributes);
        attributes.recycle();

        /** applyDefaultTextColor */
        AppTheme appTheme = AppTheme.INSTANCE;
        if (appTheme.isDefaultColor(getCurrentTextColor())) {
            appTheme.applyDefaultTextColor(this);
        }

        // Covers views made clickable in XML; listeners set later get their ripple in
        // setOnClickListener.
        if (isClickable()) {
            UiUtilsKt.setRippleForeground(this);
        }
        // Arabic UI: align non-centered text to the view start
        if ("AR".equals(PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4))) {
            // Only exact matches of the three values below skip the change. For example,
            // CENTER_HORIZONTAL combined with TOP gives 1|48 = 49, which falls to the default
            // branch and gets view-start alignment.
            final int gravity = getGravity();
            switch (gravity) {
                case Gravity.CENTER:
                case Gravity.CENTER_HORIZONTAL:
                case Gravity.CENTER_VERTICAL:
                    break;
                default:
                    setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
                    break;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setAlpha(1F);
        } else {
            setAlpha(0.5F);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Passing null clears the listener but does not remove a ripple added earlier.
        if (l != null)
            UiUtilsKt.setRippleForeground(this);
    }

    public void setMLKey(int resId) {
        setMLKey(getContext().getString(resId));
    }

    public void setMLKey(String sMLKey) {
        if (sMLKey != null && UiUtilsKt.isNotBlank(sMLKey) && CommonUtils.Companion.getControlMessage(sMLKey).length() > 0) {
            // A subclass that is an EditText gets the message as its hint. A Button subclass and
            // any other text view get it as text.
            if ((Object) this instanceof EditText) {
                ((EditText) (Object) this).setHint(CommonUtils.Companion.getControlMessage(sMLKey));
            } else if ((Object) this instanceof Button) {
                ((Button) (Object) this).setText(CommonUtils.Companion.getControlMessage(sMLKey));
            } else {
                setText(CommonUtils.Companion.getControlMessage(sMLKey));
            }
        }
    }
}
