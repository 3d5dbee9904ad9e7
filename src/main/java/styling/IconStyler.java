/*
 * Null-tolerant wrapper over IconStyles.applyIconStyle: a missing view is skipped, but the styles
 * argument must be non-null.
 */
package styling;

import android.widget.TextView;

/** An icon view drawn in the theme's icon colour (IconStyles.applyIconStyle); no view, no change. */
public final class IconStyler {
    private IconStyler() {}

    public static void apply(app.util.IconStyles styles, TextView view) {
        if (view != null) {
            styles.applyIconStyle(view);
        }
    }
}
