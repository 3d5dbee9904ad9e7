/*
 * A themed, localized push button that debounces clicks. The constructor reads the layout
 * attributes once. It then sets the label from a message key, picks the base, border and stroke
 * colours for the plain or alternate style, and hands them to AppTheme.applyButtonStyle.
 * onSizeChanged can reapply that style once the height is known. Every click reaches this view's
 * own onClick, because the overridden setOnClickListener only stores the caller's listener, and
 * onClick forwards at most one click per second. A non-blank prefix is drawn in an icon font in
 * front of the label.
 */
package com.pelnelio.scm.application.widget;

import app.pdf.FontIconConstants;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

import styleable.StyleableAttrs;

import spans.CustomTypefaceSpan;

/**
 * Registers itself as its own click listener so that the debounce in onClick always runs before
 * the stored listener.
 */
public final class SCMButton extends AppCompatButton implements View.OnClickListener{

    public SCMButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indexes read below are positions within StyleableAttrs.SCMButton, and the array must
        // be recycled once, which happens after the last read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.SCMButton);
        String mlKey = attributes.getString(13);
        // prefixText must be set before setMLKey runs, because setMLKey adds the prefix to the
        // label it has just set.
        prefixText = attributes.getString(11) != null ? attributes.getString(11) : "";
        if (GlobalAccess.instance.loggingEnabled) {
            Log.d("SCMButton", "MLKey: " + mlKey);
        }
        setMLKey(mlKey);

        /** Set Custom Font */
        int fontStyle = attributes.getInt(0, Typeface.NORMAL);
        // fontMap is a shared table of font resources; entry 20 gives the button's typeface, which
        // is applied together with the style read from attribute 0.
        HashMap<Integer, Integer> fontMap = FontIconConstants.fontMap;
        int fontId = fontMap.get(20);
        if(fontMap.containsValue(fontId)) {
            setTypeface(ResourcesCompat.getFont(getContext(), fontId), fontStyle);
        }

        /** Set AllCaps*/
        boolean allCaps = attributes.getBoolean(2, true);
        setAllCaps(allCaps);

        isAltStyle = attributes.getBoolean(4, false);
        // Attribute 6 overrides the theme primary colour as the base, but the alternate style
        // below replaces the base with a transparent colour whatever was given.
        baseColor = attributes.getColor(6, Color.parseColor(AppTheme.INSTANCE.getPrimaryColor()));
        AppTheme appTheme = AppTheme.INSTANCE;
        if(isAltStyle) {
            int textColor = Color.parseColor(appTheme.getAccentColor());
            // In the alternate style the border defaults to an adjusted accent colour unless
            // attribute 7 supplies one.
            baseColor = appTheme.adjustColor(Color.TRANSPARENT, 0.1f);
            borderColor = attributes.getColor(7, appTheme.adjustColor(textColor, 0.2f));
        } else {
            // In the plain style the default border is an adjusted white or black, chosen by
            // whether the base is light. A light base uses the stronger 0.4 factor, and other
            // bases use 0.2.
            int textColor = appTheme.isLightColor(baseColor) ? Color.WHITE : Color.BLACK;
            borderColor = attributes.getColor(7, appTheme.adjustColor(textColor, appTheme.isLightColor(baseColor) ? 0.4f : 0.2f));
        }
        borderWidth = (int) attributes.getDimension(9, 0);
        strokeColor = attributes.getColor(8, Color.parseColor(appTheme.getPrimaryColor()));
        setButtonStyle(attributes);
        // An unset attribute yields -1, and the override of setMinHeight turns any negative value
        // into the 48dp dimension.
        setMinHeight(attributes.getDimensionPixelSize(1, -1));
        attributes.recycle();
        /** applyDefaultTextColor */
        if (isAltStyle) {
            // Only a text colour that AppTheme still treats as the default is replaced, so an
            // explicit colour from XML survives.
            if (appTheme.isDefaultColor(getCurrentTextColor())) {
                setTextColor(appTheme.getContrastColor(getCurrentTextColor()));
            }
        } else {
            if (appTheme.isDefaultColor(getCurrentTextColor())) {
                appTheme.applyDefaultTextColor(this);
            }
        }
        // iconMargin may still be 0 here for style 1; onSizeChanged fills it in once the real
        // height is known.
        appTheme.applyButtonStyle(this,baseColor,borderColor, borderWidth, strokeColor, iconMargin);
        super.setOnClickListener(this);
    }

    /**
     * Style 1 defaults the icon margin to 0, which leaves it for onSizeChanged to fill in. Style 2
     * defaults it to the 4dp dimension, and any other style leaves the margin at 0.
     */
    private void setButtonStyle(TypedArray attributes) {
        buttonStyle = attributes.getInt(10, 0);
        switch (buttonStyle) {
            case 1 -> {
                iconMargin = (int) attributes.getDimension(5, 0);
            }
            case 2 -> {
                iconMargin = (int) attributes.getDimension(5, this.getResources().getDimension(R.dimen.margin_4dp));
            }
            default -> {
            }
        }
    }

    public int baseColor;
    public int borderColor;
    public int borderWidth = 0, strokeColor = Color.TRANSPARENT, buttonStyle = 0;
    public int iconMargin = 0;
    public boolean isAltStyle = false;
    public View.OnClickListener clickListener;
    public long lastClickTime = -1L;
    /**
     * Field initialisers run before the constructor body continues after super, so the value read
     * at construction is not overwritten by this default.
     */
    public String prefixText = "";

    public final long getLastClickTime() {
        return this.lastClickTime;
    }

    public final void setLastClickTime(long lLastClickTime) {
        this.lastClickTime = lLastClickTime;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Style 1 uses half the height as margin when none was given
        if(buttonStyle == 1 && iconMargin == 0) {
            // For example, a style 1 button laid out 96px high gets an icon margin of 48. The
            // non-zero margin then stops this branch from running on later size changes.
            iconMargin = h / 2;
            AppTheme.INSTANCE.applyButtonStyle(this,baseColor,borderColor, borderWidth, strokeColor, iconMargin);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // Example: with the last accepted click at 10000 ms, a click at 10800 gives 800 and is
        // dropped, while a click at 11200 gives 1200 and is forwarded. The first click always
        // passes because of the -1 sentinel.
        long elapsedTime = currentClickTime - lastClickTime;
        // Clicks within one second of the last accepted click are ignored
        if(lastClickTime == -1L || elapsedTime > 1000L) {
            lastClickTime = currentClickTime;
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            // A disabled button is shown at half opacity, and enabling it restores full opacity.
            setAlpha(1F);
        } else {
            setAlpha(0.5F);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setMinHeight(int minHeight) {
        super.setMinHeight(minHeight < 0 ? getResources().getDimensionPixelSize(R.dimen.margin_48dp) : minHeight);
    }

    public void setMLKey(int resId) {
        setMLKey(getContext().getString(resId));
    }

    public void setMLKey(String sMLKey) {
        // The text is replaced only when the key is non-blank and resolves to a non-empty message;
        // otherwise the current text stays.
        if (sMLKey != null && UiUtilsKt.isNotBlank(sMLKey) && CommonUtils.Companion.getControlMessage(sMLKey).length() > 0) {
            if ((Object) this instanceof EditText) {
                ((EditText) (Object) this).setHint(CommonUtils.Companion.getControlMessage(sMLKey));
            } else {
                setText(CommonUtils.Companion.getControlMessage(sMLKey));
            }
        }
        // Runs even when no key was applied, so the prefix is put in front of whatever text the
        // view already has. Each call adds the prefix again to the current text.
        if (UiUtilsKt.isNotBlank(prefixText)) {
            String space = "  ";
            // Example: prefix "P" and text "Save" give "P  Save", with two spaces separating the
            // icon glyph from the label.
            String fullText = prefixText + space + getText();
            SpannableString spannable = new SpannableString(fullText);
            CustomTypefaceSpan[] spans = spannable.getSpans(0, fullText.length(), CustomTypefaceSpan.class);
            if (spans.length != 0) {
                for (CustomTypefaceSpan typefaceSpan:spans) {
                    spannable.removeSpan(typefaceSpan);
                }
            }
            // fullText starts with prefixText, so this index is 0 and the span covers exactly the
            // prefix characters.
            int indexOfPrefixText = fullText.indexOf(prefixText);
            int lastIndexOfPrefixText = indexOfPrefixText + prefixText.length();
            CustomTypefaceSpan lTypefaceSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.scmfonts_10));
            // EXCLUSIVE_EXCLUSIVE keeps the icon font from spreading to text that is later
            // inserted at either edge of the prefix.
            spannable.setSpan(lTypefaceSpan,indexOfPrefixText,lastIndexOfPrefixText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannable);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener view) {
        // Only stores the listener; the framework keeps calling this view's onClick, which
        // forwards to it.
        clickListener = view;
    }
}
