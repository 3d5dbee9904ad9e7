/*
 * Collapse hook for a DuplicatePaymentSheet: when its behavior reports an auto-close, the listener
 * sets that same behavior's state to 4.
 */
package app.billing3;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class BottomSheetAutoCloseListener implements AutoCloseBottomSheetBehavior.AutoCloseListener {
    public final DuplicatePaymentSheet sheetHolder;

    public BottomSheetAutoCloseListener(DuplicatePaymentSheet holder) {
        super();
        this.sheetHolder = holder;
    }

    @Override
    public void onAutoClose() {
        sheetHolder.behavior.setState(4);
    }
}
