/*
 * When the auto-closing sheet behavior reports the sheet hidden, this sets it back to collapsed
 * (state 4), the same state CardTypeSheet.hideSheet uses.
 */
package app.payment.carddetail;

import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

public final class SheetHideCallback implements AutoCloseBottomSheetBehavior.Callback {
        public final CardTypeSheet sheet;

        public SheetHideCallback(CardTypeSheet cardTypeSheet) {
            this.sheet = cardTypeSheet;
        }

        @Override
        public void onSheetHidden() {
            this.sheet.behavior.setState(4);
        }
    }
