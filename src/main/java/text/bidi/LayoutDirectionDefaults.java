/*
 * Holds a single int constant, set to 0 when the class loads.
 */
package text.bidi;

import java.util.Locale;

public final class LayoutDirectionDefaults {
    public static final int LAYOUT_DIRECTION_LTR;

    static {
        LAYOUT_DIRECTION_LTR = 0;
        new Locale("", "");
    }
}
