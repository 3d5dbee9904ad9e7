/*
 * Bundles a bottom sheet view with the behavior that drives it, its cross icon and a close
 * listener that collapses it. The constructor picks the behavior, stores it in both sheetBehavior
 * and behavior, finds the icon, and builds the callback last with a reference back to this
 * controller.
 */
package app.account.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetController {

    public final BottomSheetBehavior<View> sheetBehavior;

    public final IconTextView crossIcon;

    public final CollapseOnHideCallback callback;

    /** The sheet's behavior and view under the names mellavex.ClickHandler reads. */
    public final BottomSheetBehavior<View> behavior;
    public final View sheetView;

    public BottomSheetController(View view, BottomSheetBehavior bottomSheetBehavior, int mask) {
        BottomSheetBehavior behavior;
        // Bit 2 of the mask set: use the behavior attached to the sheet view
        if ((mask & 2) != 0) {
            behavior = BottomSheetBehavior.from(view);
            Intrinsics.checkNotNullExpressionValue(behavior, "from(bottomSheetView)");
        } else {
            behavior = bottomSheetBehavior;
        }
        // Whichever branch ran, a null behavior fails here before any field is assigned.
        Intrinsics.checkNotNullParameter(behavior, "behavior");
        this.sheetBehavior = behavior;
        this.behavior = behavior;
        this.sheetView = view;
        this.crossIcon = (IconTextView) view.findViewById(R.id.crossIcon);
        this.callback = new CollapseOnHideCallback(this);
    }
}
