/*
 * Decides whether a close request on the compose bottom sheet may collapse it. A present callback
 * that reports canAddAttachment() as false blocks the close. Otherwise the sheet is set to state
 * 4, which is BottomSheetBehavior's collapsed state.
 */
package app.messages;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class BottomSheetCloseListener implements AutoCloseBottomSheetBehavior.CloseListener {
    public final ComposeSheetController owner;

    public BottomSheetCloseListener(ComposeSheetController composeSheetController) {
        this.owner = composeSheetController;
    }

    @Override
    public void onSheetCloseRequested() {
        // With no callback set, the close always goes through.
        ComposeSheetController.ComposeSheetListener composeSheetListener = this.owner.callback;
        if (composeSheetListener != null) {
            if (!composeSheetListener.canAddAttachment()) {
                return;
            }
        }
        this.owner.behavior.setState(4);
    }
}
