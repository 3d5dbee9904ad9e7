/*
 * Two static helpers: one styles a text view with the icon style and skips a null view, and the
 * other starts a string builder with a given prefix. The private constructor keeps the class from
 * being instantiated.
 */
package android.support.v4.media;

import android.widget.TextView;

/** Outlined helpers of the smart-form attachment row (AttachmentItemDelegate). */
public final class CommonHelpers {
    private CommonHelpers() {}

    /** The text drawn in the theme's icon colour (IconStyles.applyIconStyle); no view, no change. */
    public static void applyTextStyle(app.util.IconStyles styles, TextView view) {
        if (view != null) {
            styles.applyIconStyle(view);
        }
    }

    /** The outlined `new StringBuilder(prefix)` of a data class's toString. */
    public static StringBuilder newStringBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
