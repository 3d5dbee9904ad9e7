/*
 * A themed, localized radio button that can be built in code or from XML. Every constructor that
 * runs outside the layout editor goes through applyAttributes. With XML attributes it sets the
 * label from a message key, applies the shared view attributes and builds the two-state tint from
 * them. Without attributes it sets a font from the shared font table and uses the accent colour
 * for both states. In both cases an unchanged text colour is switched to the theme default.
 */
package com.pelnelio.scm.application.widget;

import app.pdf.FontIconConstants;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

import styleable.StyleableAttrs;

import viewattrs.LazyFactory;

public final class SCMRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
    /**
     * Built from code with no attributes, so it takes the font and accent-only tint path. It has
     * no edit-mode check, unlike the other constructors.
     */
    public SCMRadioButton(Context context) {
        super(context);

        applyAttributes(context, null);
    }

    public SCMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        applyAttributes(context, attrs);
    }

    public SCMRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }

        applyAttributes(context, attrs);
    }

    private void setCheckedAndUnCheckedColor(TypedArray attributes) {
        int checkedColor = Color.parseColor(AppTheme.INSTANCE.getAccentColor());
        checkedColor = attributes !=null?attributes.getColor(2,checkedColor):checkedColor;
        // Unlike the checkbox, the unchecked colour defaults to the accent, so without attribute 6
        // both states share the same colour.
        int conditionColor = attributes !=null?attributes.getColor(6,Color.parseColor(AppTheme.INSTANCE.getAccentColor())):Color.parseColor(AppTheme.INSTANCE.getAccentColor());
        // When attribute 4 is explicitly false, attribute 3 (or the accent) colours both states.
        if(attributes !=null ? !attributes.getBoolean(4, true):false){
            checkedColor = Color.parseColor(AppTheme.INSTANCE.getAccentColor());
            checkedColor = attributes !=null?attributes.getColor(3, checkedColor):checkedColor;
            conditionColor = attributes !=null?attributes.getColor(3,Color.parseColor(AppTheme.INSTANCE.getAccentColor())):Color.parseColor(AppTheme.INSTANCE.getAccentColor());
        }

        // The first matching state set wins, so the unchecked and checked entries are each keyed
        // on one side of state_checked.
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

    public final void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The array is read for the key, the shared attributes and the colours, and is
            // recycled only after all three.
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.SCMRadioButton);
            String mlKey = attributes.getString(5);
            if (GlobalAccess.instance.loggingEnabled) {
                Log.d("SCMRadioButton", "MLKey: " + mlKey);
            }
            setMLKey(mlKey);
            LazyFactory.applyViewAttributes(this, attributes);
            setCheckedAndUnCheckedColor(attributes);
            attributes.recycle();
        } else {
            // Entry 12 of the shared font table is used only when it is present, so a missing
            // entry leaves the default typeface.
            HashMap<Integer, Integer> fontMap = FontIconConstants.fontMap;
            if(fontMap.containsKey(12)) {
                int fontId = fontMap.get(12);
                setTypeface(ResourcesCompat.getFont(context, fontId));
            }
            // A null array makes the colour helper fall back to the accent colour for every value.
            setCheckedAndUnCheckedColor(null);
        }
        /** applyDefaultTextColor */
        AppTheme appTheme = AppTheme.INSTANCE;
        // Only a text colour still equal to the theme default is replaced, so a colour set in XML
        // is kept.
        if (appTheme.isDefaultColor(getCurrentTextColor())) {
            appTheme.applyDefaultTextColor(this);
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
            if ((Object) this instanceof EditText) {
                ((EditText) (Object) this).setHint(CommonUtils.Companion.getControlMessage(sMLKey));
            } else {
                setText(CommonUtils.Companion.getControlMessage(sMLKey));
            }
        }
    }
}
