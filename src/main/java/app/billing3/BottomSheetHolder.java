/*
 * Keeps the BottomSheetBehavior that drives a bottom sheet view; when bit 2 of defaults is set,
 * the behavior passed in is replaced by the one attached to that view.
 */
package app.billing3;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

public final class BottomSheetHolder {

    /**
     * Holds either the caller's behavior or, when bit 2 is set, the one found on the view; it may
     * be null if the caller passes null without that bit.
     */
    public final BottomSheetBehavior<View> behavior;

    public BottomSheetHolder(View bottomSheetView,
                             BottomSheetBehavior behavior, int defaults) {
        // Bit 2 set: take the behavior from the bottom sheet view instead of the argument
        if ((defaults & 2) != 0) {
            // BottomSheetBehavior.from throws IllegalArgumentException when the view has no
            // BottomSheetBehavior in its CoordinatorLayout params.
            behavior = BottomSheetBehavior.from(bottomSheetView);
        }
        this.behavior = behavior;
        IconTextView crossIcon = (IconTextView) bottomSheetView.findViewById(R.id.crossIcon);
        SCMButton btnContinue = (SCMButton) bottomSheetView.findViewById(R.id.btnContinue);
    }
}
