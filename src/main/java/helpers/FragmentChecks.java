/*
 * A static wrapper that hands the manager and expression unchanged to TextHelpers.hasNoFragments
 * and returns its answer.
 */
package helpers;

import androidx.fragment.app.FragmentManager;

/** Whether a fragment manager shows no fragment yet (the first screen gets no back stack entry). */
public final class FragmentChecks {
    /**
     * No instances are made; the class only holds the static check.
     */
    private FragmentChecks() {
    }

    public static boolean hasNoFragments(FragmentManager fragmentManager, String expression) {
        return android.support.v4.media.TextHelpers.hasNoFragments(fragmentManager, expression);
    }
}
