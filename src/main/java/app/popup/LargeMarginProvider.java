/*
 * Returns the margin_150dp dimension value as a boxed Integer each time it is invoked, through one
 * shared instance.
 */
package app.popup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.pelnelio.ugi.R;

/**
 * Lazy initializer for the large margin in MenuPopupState.
 */
public final class LargeMarginProvider extends Lambda implements Function0 {
    public static final LargeMarginProvider INSTANCE = new LargeMarginProvider();

    public LargeMarginProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        // The int cast truncates any fractional part toward zero.
        return Integer.valueOf((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_150dp));
    }
}
