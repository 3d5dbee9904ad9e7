/*
 * Collapses the controller's sheet when the auto-close behavior reports a close, by setting state
 * 4, the collapsed state of BottomSheetBehavior, on sheetBehavior.
 */
package app.account.bottomsheet;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class CollapseOnHideCallback implements AutoCloseBottomSheetBehavior.OnCloseListener {

    public final BottomSheetController controller;

    public CollapseOnHideCallback(BottomSheetController controller) {
        this.controller = controller;
    }

    @Override
    public void onClose() {
        this.controller.sheetBehavior.setState(4);
    }
}
