/*
 * Sets a text view's typeface from a font resource and a style, both read from styled attributes.
 */
package viewattrs;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Applies the font attributes the app's text widgets share (index 0 font style, index 1 font
 * resource, in SCMTextView, SCMEditText, SCMCheckBox, SCMRadioButton and SCMSwitchButton): a view
 * with neither set keeps its typeface.
 */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static void applyViewAttributes(TextView view, TypedArray attributes) {
        int style = attributes.getInt(0, -1);
        int fontRes = attributes.getResourceId(1, 0);
        // -1 and 0 are the fallbacks for an unset style and an unset font resource; with neither
        // set, nothing changes.
        if (fontRes == 0 && style < 0) {
            return;
        }
        // With only a style set, the view's current typeface is kept and restyled; for example,
        // style 1 with no font gives the current face in bold.
        Typeface typeface = fontRes != 0 ? ResourcesCompat.getFont(view.getContext(), fontRes) : view.getTypeface();
        // A negative style maps to NORMAL, because setTypeface needs a real Typeface style
        // constant.
        view.setTypeface(typeface, style < 0 ? Typeface.NORMAL : style);
    }
}
