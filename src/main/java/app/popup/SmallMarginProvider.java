/*
 * Returns the margin_8dp dimension value as a boxed Integer each time it is invoked, through one
 * shared instance.
 */
package app.popup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.pelnelio.ugi.R;

/**
 * Lazy initializer for the small margin in MenuPopupState.
 */
public final class SmallMarginProvider extends Lambda implements Function0 {
    public static final SmallMarginProvider INSTANCE = new SmallMarginProvider();

    public SmallMarginProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        // The int cast truncates any fractional part toward zero.
        return Integer.valueOf((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_8dp));
    }
}
