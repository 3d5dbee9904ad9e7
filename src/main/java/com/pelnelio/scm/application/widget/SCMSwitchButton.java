/*
 * A localized switch that sets its label from a message key and applies the shared view
 * attributes. It aligns to the end when the stored language code is Arabic, and recolours its
 * track on every setChecked. The thumb is multiplied with white, and the track takes the accent
 * colour when checked and grey when unchecked.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.pelnelio.ugi.R;

import app.config.PreferenceHelper;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import styleable.StyleableAttrs;

import viewattrs.LazyFactory;

public final class SCMSwitchButton extends androidx.appcompat.widget.SwitchCompat {

    public SCMSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.SCMSwitchButton);
        // Attribute 3 of SCMSwitchButton holds the message key; no logging is done here, unlike
        // the other widgets.
        setMLKey(attributes.getString(3));
        LazyFactory.applyViewAttributes(this, attributes);
        attributes.recycle();

        // Arabic UI: align to the end
        if ("AR".equals(PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4))) {
            setGravity(Gravity.END);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Calls the framework first so the state is updated before the drawables are tinted for
        // it.
        super.setChecked(checked);
        try {
            getThumbDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            getTrackDrawable().setColorFilter(checked ? Color.parseColor(AppTheme.INSTANCE.getAccentColor()) : getResources().getColor(R.color.md_grey_400), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
