/*
 * A themed, localized text field whose message key becomes the hint rather than the text. The
 * constructor applies the shared view attributes. If no background drawable was given, it tints
 * the underline with the accent colour. It then tries to recolour the cursor by reflecting into
 * the private cursor fields of TextView and its editor, and any failure is only printed. Disabling
 * the field halves its opacity.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;

import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

import styleable.StyleableAttrs;

import viewattrs.LazyFactory;

public class SCMEditText extends androidx.appcompat.widget.AppCompatEditText {

    public SCMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.SCMEditText);
        String mlKey = attributes.getString(4);
        if (GlobalAccess.instance.loggingEnabled) {
            Log.d("SCMEditText", "MLKey: " + mlKey);
        }
        setMLKey(mlKey);

        LazyFactory.applyViewAttributes(this, attributes);
        setBackgroundTintAndCursorColor(attributes);
        attributes.recycle();
    }

    private void setBackgroundTintAndCursorColor(TypedArray attributes) {
        String accentColor = AppTheme.INSTANCE.getAccentColor();
        // A background drawable in attribute 2 is left untinted; only the default background gets
        // the accent tint.
        Drawable lBackground = attributes != null ? attributes.getDrawable(2) : null;
        if(lBackground == null) {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Color.parseColor(accentColor)));
        }

        // Attribute 3 picks the cursor colour, and the accent colour is the default.
        int cursorColor = attributes != null ? attributes.getColor(3, Color.parseColor(accentColor)) : Color.parseColor(accentColor);
        try {
            // Get the cursor resource id
            final java.lang.reflect.Field cursorDrawableField;
            // mCursorDrawableRes and mEditor are private framework fields, so they must be made
            // accessible before they are read.
            cursorDrawableField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableField.setAccessible(true);
            final int drawableResId = cursorDrawableField.getInt(this);

            // Get the editor
            final java.lang.reflect.Field editorField;
            editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            final Object editor = editorField.get(this);


            // Get the drawable and set a color filter
            final Drawable drawable;
            drawable = ContextCompat.getDrawable(getContext(), drawableResId);

            // From API 29 the BlendModeColorFilter form is used; older versions use the PorterDuff
            // form, and both tint with SRC_ATOP.
            if (Build.VERSION.SDK_INT >= 29) {
                if (drawable != null) {
                    drawable.setColorFilter(new BlendModeColorFilter(cursorColor, BlendMode.SRC_ATOP));
                }
            } else {
                if (drawable != null) {
                    drawable.setColorFilter(cursorColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            // The editor field expects an array, and both entries get the same tinted drawable.
            final Drawable[] drawables = new Drawable[2];
            drawables[0] = drawable;
            drawables[1] = drawable;

            // Set the drawables
            final java.lang.reflect.Field drawablesField;
            drawablesField = editor.getClass().getDeclaredField("mCursorDrawable");
            drawablesField.setAccessible(true);
            drawablesField.set(editor, drawables);
        } catch (final Exception e) {
            e.printStackTrace();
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

    public void setMLKey(int resId) {
        setMLKey(getContext().getString(resId));
    }

    public void setMLKey(String sMLKey) {
        if (sMLKey != null && UiUtilsKt.isNotBlank(sMLKey) && CommonUtils.Companion.getControlMessage(sMLKey).length() > 0) {
                setHint(CommonUtils.Companion.getControlMessage(sMLKey));
        }
    }
}
