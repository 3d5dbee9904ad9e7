/*
 * Repeats the bind-parameter null checks and the pixel dimension lookup under another class name,
 * for the registration row delegates.
 */
package androidx.activity.result;

import kotlin.jvm.internal.Intrinsics;

/**
 * Outlined helpers under the name the registration rows (Input/Label/PasswordInputDelegate)
 * import: the non-null checks of an adapter delegate's bind parameters, and a dimension in pixels
 * (= OutlinedHelpers.getDimension).
 */
public final class ResultHelper {
    private ResultHelper() {
    }

    public static void checkParams(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        // Checks stop at the first null argument, so the error names the earliest one that is
        // missing.
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
        Intrinsics.checkNotNullParameter(third, thirdName);
    }

    public static float getDimension(int dimenRes) {
        // Delegates unchanged, so both class names return the same density-scaled pixels.
        return OutlinedHelpers.getDimension(dimenRes);
    }
}
