/*
 * A themed, localized checkbox. The constructor sets the label from a message key and applies the
 * shared view attributes through LazyFactory. It then builds a two-state tint for the box from the
 * accent colour, a theme attribute or explicit attributes, and switches the text colour to the
 * theme default when it was left unchanged. Disabling the box halves its opacity.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;

import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import styleable.StyleableAttrs;

import viewattrs.LazyFactory;

public final class SCMCheckBox extends androidx.appcompat.widget.AppCompatCheckBox {

    public SCMCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the view keeps the framework defaults and skips all theme and
        // message lookups.
        if (isInEditMode()) {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.SCMCheckBox);
        String mlKey = attributes.getString(5);
        if (GlobalAccess.instance.loggingEnabled) {
            Log.d("SCMCheckBox", "MLKey: " + mlKey);
        }
        setMLKey(mlKey);
        LazyFactory.applyViewAttributes(this, attributes);
        setCheckedAndUnCheckedColor(attributes);
        // The typed array is recycled only after the colour helper has read from it, because it
        // must not be used once recycled.
        attributes.recycle();
        /** Set AllCaps*/
        setAllCaps(false);
        /** applyDefaultTextColor */
        AppTheme appTheme = AppTheme.INSTANCE;
        if (appTheme.isDefaultColor(getCurrentTextColor())) {
            appTheme.applyDefaultTextColor(this);
        }
    }

    private void setCheckedAndUnCheckedColor(TypedArray attributes) {
        int checkedColor = Color.parseColor(AppTheme.INSTANCE.getAccentColor());
        // Attribute 2 overrides the accent as the checked colour.
        checkedColor = attributes != null ? attributes.getColor(2, checkedColor) : checkedColor;
        int conditionColor;
        if (attributes != null) {
            TypedValue lTypedValue = new TypedValue();
            this.getContext().getTheme().resolveAttribute(R.attr.scmArrowColor, lTypedValue, true);
            // The unchecked colour comes from attribute 6. Failing that, it comes from the theme's
            // scmArrowColor when that resolves to a colour type, and otherwise it is white.
            conditionColor = attributes.getColor(6, (lTypedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && lTypedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? lTypedValue.data : Color.WHITE);
        } else {
            TypedValue lTypedValue = new TypedValue();
            this.getContext().getTheme().resolveAttribute(R.attr.scmArrowColor, lTypedValue, true);
            conditionColor = (lTypedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && lTypedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? lTypedValue.data : Color.WHITE;
        }

        // When attribute 4 is explicitly false, attribute 3 (or the accent) is used for both
        // states, so checking no longer changes the box colour.
        if(attributes != null ? !attributes.getBoolean(4, true) : false) {
            checkedColor = Color.parseColor(AppTheme.INSTANCE.getAccentColor());
            checkedColor = attributes != null ? attributes.getColor(3, checkedColor) : checkedColor;
            conditionColor = attributes != null ? attributes.getColor(3, Color.parseColor(AppTheme.INSTANCE.getAccentColor())) : Color.parseColor(AppTheme.INSTANCE.getAccentColor());
        }

        // A ColorStateList takes the first state set that matches, so the unchecked entry must
        // stay apart from the checked one, with each keyed on one side of state_checked.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}   // checked
                },
                new int[]{
                        conditionColor,
                        checkedColor
                }
        );
        setButtonTintList(colorStateList);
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
            if ((Object) this instanceof EditText) {
                ((EditText) (Object) this).setHint(CommonUtils.Companion.getControlMessage(sMLKey));
            } else {
                setText(CommonUtils.Companion.getControlMessage(sMLKey));
            }
        }
    }
}
