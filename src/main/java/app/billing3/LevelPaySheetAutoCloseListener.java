/*
 * Auto-close callback for a LevelPayBottomSheet: when the behavior reports an auto close, it sets
 * the sheet's behavior to state 4, the collapsed state.
 */
package app.billing3;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class LevelPaySheetAutoCloseListener implements AutoCloseBottomSheetBehavior.AutoCloseCallback {
    public final LevelPayBottomSheet controller;

    public LevelPaySheetAutoCloseListener(LevelPayBottomSheet controller) {
        this.controller = controller;
    }

    @Override
    public void onAutoClose() {
        this.controller.behavior.setState(4);
    }
}
