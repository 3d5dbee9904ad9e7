/*
 * Close listener for AutoCloseBottomSheetBehavior that responds to onClose by setting the host
 * SortBottomSheet's sheetBehavior state to 4.
 */
package app.clicks;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class SheetCloseListener implements AutoCloseBottomSheetBehavior.CloseListener {
    public final SortBottomSheet host;

    public SheetCloseListener(SortBottomSheet sortBottomSheet) {
        this.host = sortBottomSheet;
    }

    @Override
    public void onClose() {
        this.host.sheetBehavior.setState(4);
    }
}
