/*
 * Drives a bottom sheet that lets the user choose between a credit card and a bank account. The
 * constructor looks up the close icon and the two option rows in the sheet view and picks the
 * behavior. show expands the sheet, stores the listener and wires the rows; for an auto-closing
 * behavior it also installs a hide callback that collapses the sheet again. hideSheet collapses it
 * directly.
 */
package app.payment.carddetail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.pelnelio.ugi.R;

import app.login.ClickDispatcher;
import app.login.ClickDispatcher2;
import app.util.UiUtilsKt;

public final class CardTypeSheet {
        public final BottomSheetBehavior<View> behavior;
        public final IconTextView closeIcon;
        public final View creditCardView;
        public final View bankAccountView;
        public final SheetHideCallback sheetCallback;
        public final int mode;
        public Listener listener;

        /**
         * Receives the two choices; show replaces the stored listener on each call.
         */
        public interface Listener {
            void onCreditCardSelected();

            void onBankAccountSelected();
        }

        public final void hideSheet() {
            // State 4 is BottomSheetBehavior.STATE_COLLAPSED, the same state the hide callback
            // restores.
            this.behavior.setState(4);
        }

        public final void show(Listener listener2) {
            BottomSheetBehavior<View> bottomSheetBehavior = this.behavior;
            // Only an auto-closing behavior gets the hide callback; a plain BottomSheetBehavior is
            // expanded without one.
            if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
                AutoCloseBottomSheetBehavior autoCloseBehavior = (AutoCloseBottomSheetBehavior) bottomSheetBehavior;
                autoCloseBehavior.sheetHideCallback = this.sheetCallback;
                autoCloseBehavior.callbackEnabled = true;
            }
            this.listener = listener2;
            // State 3 is BottomSheetBehavior.STATE_EXPANDED.
            bottomSheetBehavior.setState(3);
            IconTextView iconTextView = this.closeIcon;
            if (iconTextView != null) {
                iconTextView.setOnClickListener(new ClickDispatcher2(this, 10));
            }
            // Mode 1 hides the credit card row, leaving only the bank account choice, but the row
            // still gets its click listener below.
            if (this.mode == 1) {
                View view = this.creditCardView;
                if (view != null) {
                    UiUtilsKt.hide(view);
                }
            }
            View view2 = this.creditCardView;
            if (view2 != null) {
                view2.setOnClickListener(new app.click.ClickDispatcher(this, 12));
            }
            View view3 = this.bankAccountView;
            if (view3 != null) {
                view3.setOnClickListener(new ClickDispatcher(this, 15));
            }
        }

        /**
         * Without bit 4 the behavior passed in is used.
         */
        public CardTypeSheet(View bottomSheetView, int mode, BottomSheetBehavior behavior, int defaultsMask) {
            // bit 2 resets the mode; only with bit 4 is a behavior taken from the sheet view
            if ((defaultsMask & 2) != 0) {
                // Example: a mask of 6 forces mode 0 and takes the behavior from the view,
                // ignoring both passed values. A mask of 0 keeps both.
                mode = 0;
            }
            BottomSheetBehavior<View> sheetBehavior;
            if ((defaultsMask & 4) != 0) {
                sheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            } else {
                sheetBehavior = behavior;
            }
            this.mode = mode;
            this.behavior = sheetBehavior;
            // findViewById returns null when the layout lacks an id, which is why show checks each
            // of these views.
            this.closeIcon = (IconTextView) bottomSheetView.findViewById(R.id.crossIcon);
            this.creditCardView = bottomSheetView.findViewById(R.id.llCreditCard);
            this.bankAccountView = bottomSheetView.findViewById(R.id.llBankAccount);
            this.sheetCallback = new SheetHideCallback(this);
        }
    }
