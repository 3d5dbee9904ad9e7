/*
 * Inflates a row's layout with the inflater of the parent view's context.
 */
package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Outlined helpers of the smart-form attachment rows. */
public final class SupportUtils {
    private SupportUtils() {}

    /** Inflates layoutRes with parent's inflater (name = the parameter name, for the null check). */
    public static View inflate(ViewGroup parent, String name, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot pass straight to LayoutInflater. Passing the parent with false
        // gives the view the parent's layout params without attaching it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
