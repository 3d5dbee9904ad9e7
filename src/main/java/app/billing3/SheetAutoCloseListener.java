/*
 * Auto-close callback created by BottomSheetController: when the behavior reports an auto close,
 * it sets the controller's sheet to state 4 and collapses it, as collapse() does.
 */
package app.billing3;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class SheetAutoCloseListener implements AutoCloseBottomSheetBehavior.AutoCloseCallback {
    public final BottomSheetController controller;

    public SheetAutoCloseListener(BottomSheetController controller) {
        this.controller = controller;
    }

    @Override
    public void onAutoClose() {
        this.controller.behavior.setState(4);
    }
}
