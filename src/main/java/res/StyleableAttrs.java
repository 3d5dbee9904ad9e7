/*
 * Gives a second name to one generated R.styleable array; both names refer to the same array
 * object.
 */
package res;

import com.pelnelio.ugi.R;

/** Styleable arrays of the file picker's views (indices as R.styleable gives them). */
public final class StyleableAttrs {
    public static final int[] MaxHeightLayout = R.styleable.MaxHeightLayout;

    private StyleableAttrs() {}
}
