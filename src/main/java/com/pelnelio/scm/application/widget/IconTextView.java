/*
 * A text view that draws icon-font glyphs. The constructor applies the icon font and turns an
 * optional styled string into a translated content description. It also swaps theme text colours
 * and gives clickable views a touch background. Translations come from AppConfig and are loaded on
 * a worker thread while that map is empty. setIcon sets the glyph text, setEnabled dims disabled
 * views to half opacity, and setting a click listener adds the background when none exists.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.pelnelio.ugi.R;

import app.loader.ConfigQueryTask;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.UiUtilsKt;
import app.util.AppTheme;

import kotlin.text.StringsKt;

import app.config.AppConfig;
import app.config.PreferenceHelper;

/**
 * Custom view to show text view with icon font
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        if (attributes.hasValue(0)) {
            // getString returns a String, so the private String overload runs and resolves the
            // value as a translation key.
            this.setContentDescription(attributes.getString(0));
        }
        attributes.recycle();
        // Keeps any style already applied from XML, such as bold; 0 when no typeface is set.
        int textStyle = this.getTypeface() != null ? this.getTypeface().getStyle() : 0;
        // Called during construction, so a subclass override of getFontResource selects the font
        // here.
        Typeface font = ResourcesCompat.getFont(context, this.getFontResource());
        this.setTypeface(font, textStyle);
        AppTheme appTheme = AppTheme.INSTANCE;
        // Only colours AppTheme reports as theme colours are replaced, with getColorForTheme's
        // result.
        if (appTheme.isThemeColor(this.getCurrentTextColor())) {
            appTheme.setTextColors(appTheme.getColorForTheme(this.getCurrentTextColor()), this);
        }
        if (this.isClickable()) {
            this.setBackgroundResource(R.drawable.action_text_bg);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public int getFontResource() {
        return R.font.scmfonts_10;
    }

    // Uses the value stored for the given key in the loaded configuration, if any.
    private void setContentDescription(String contentDescription) {
        // A blank key leaves the description unset.
        if (UiUtilsKt.isNotBlank(contentDescription)) {
            Objects.requireNonNull(contentDescription);
            String lang = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // The calling thread blocks on future.get() until the task ends.
            if (AppConfig.translations.isEmpty()) {
                // Loads the configuration on a worker thread and waits for it.
                ConfigQueryTask query = new ConfigQueryTask(lang, 0);
                List configList = new ArrayList(1);
                ExecutorService mExecutorSingleService = Executors.newSingleThreadExecutor();
                Future future = mExecutorSingleService.submit(query);
                // shutdown lets the single worker finish this task and then stop.
                mExecutorSingleService.shutdown();
                try {
                    configList = (List<?>) future.get();

                } catch (InterruptedException e) {
                    // On failure the error is logged and lookup goes on with whatever translations
                    // holds.
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String label = (String) AppConfig.translations.get(contentDescription);
            // A blank lookup result keeps the key itself as the description.
            if (!UiUtilsKt.isBlank(label)) {
                Objects.requireNonNull(label);
                // Literal backslash-n pairs become line breaks, so a label with one between two
                // words reads as two lines; false means case-sensitive matching.
                contentDescription = StringsKt.replace(label, "\\n",
                        "\n",
                        false);
            }

            // The cast picks the framework's CharSequence overload instead of calling this method
            // again.
            this.setContentDescription((CharSequence) contentDescription);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            this.setAlpha(1.0F);
        } else {
            this.setAlpha(0.5F);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // An existing background, whether from XML or code, is kept.
        if (onClickListener != null && this.getBackground() == null) {
            this.setBackgroundResource(R.drawable.action_text_bg);
        }
        super.setOnClickListener(onClickListener);
    }

    /**
     * Sets icon for font icon view
     *
     * @param icon font string
     */
    public void setIcon(String icon) {
        setText((CharSequence) icon);
    }

    /**
     * Sets icon for font icon view
     *
     * @param icon string resource of the font icon
     */
    public void setIcon(int icon) {
        // Resolves the string resource and sends it through the String overload.
        String text = this.getContext().getString(icon);
        this.setIcon(text);
    }
}
