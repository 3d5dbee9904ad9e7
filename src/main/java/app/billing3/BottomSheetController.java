/*
 * Wraps a bottom sheet view. The constructor resolves the sheet's behavior, looks up the update
 * and cancel buttons, and creates an auto-close callback bound to this controller that collapses
 * the sheet.
 */
package app.billing3;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

public final class BottomSheetController {
    public final BottomSheetBehavior<View> behavior;
    public final SCMButton cancelButton;
    /**
     * Not set in the constructor; it stays null until assigned from outside.
     */
    public BottomSheetController.DismissCallback dismissListener;
    public final SheetAutoCloseListener autoCloseCallback;
    public final SCMButton updateButton;

    public BottomSheetController(View sheetView, BottomSheetBehavior behavior, int defaults) {
        BottomSheetBehavior sheetBehavior;
        // Bit 2 set: the behavior was not given, so take it from the sheet view
        if ((defaults & 2) != 0) {
            sheetBehavior = BottomSheetBehavior.from(sheetView);
        } else {
            sheetBehavior = behavior;
        }
        this.behavior = sheetBehavior;
        this.updateButton = (SCMButton) sheetView.findViewById(R.id.btnUpdate);
        this.cancelButton = (SCMButton) sheetView.findViewById(R.id.btnCancel);
        this.autoCloseCallback = new SheetAutoCloseListener(this);
    }

    public final void collapse() {
        // 4 is BottomSheetBehavior's collapsed state; SheetAutoCloseListener sets the same state.
        this.behavior.setState(4);
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
