/*
 * Reads a label key from a styled attribute array and stores it on an input widget.
 */
package util;

import android.content.res.TypedArray;

import app.textfield.BaseInputWidget;

/** Applies an input field widget's XML attributes (styleable.StyleableAttrs.EX_SCM_EDIT_TEXT / EX_SCM_TEXT_VIEW). */
public final class LazyFactory {
    private LazyFactory() {
    }

    /** inputMlKey (index 0) becomes the widget's label key; InputFieldBuilder shows its text as the hint. */
    public static void applyStyledAttributes(BaseInputWidget widget, TypedArray attributes) {
        String mlKey = attributes.getString(0);
        // Index 1 is used only when index 0 is unset; if both are absent, setMlKey receives null.
        if (mlKey == null) {
            mlKey = attributes.getString(1);
        }
        widget.setMlKey(mlKey);
    }
}
