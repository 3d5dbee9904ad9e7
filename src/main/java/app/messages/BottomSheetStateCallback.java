/*
 * Watches the compose bottom sheet. It records the last settled expanded (3) or collapsed (4)
 * state in the owner's `peekHeight` field. It hides the keyboard on collapse. During a drag it
 * pulls the sheet back open when the callback does not allow closing.
 */
package app.messages;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import app.util.UiUtilsKt;

public final class BottomSheetStateCallback
extends BottomSheetBehavior.BottomSheetCallback {
    public final ComposeSheetController owner;

    public BottomSheetStateCallback(ComposeSheetController composeSheetController) {
        this.owner = composeSheetController;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        // Keeps the sheet expanded while the listener does not allow closing it
        if (slideOffset > 0.5f && slideOffset < 0.85f && !this.owner.isClosing && this.owner.peekHeight == 3) {
            ComposeSheetController.ComposeSheetListener composeSheetListener = this.owner.callback;
            if (composeSheetListener != null && !composeSheetListener.canAddAttachment()) {
                this.owner.behavior.setState(3);
                BottomSheetBehavior<View> bottomSheetBehavior = this.owner.behavior;
                if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
                    ((AutoCloseBottomSheetBehavior) bottomSheetBehavior).autoClose = false;
                }
            }
        }
    }

    @Override
    public void onStateChanged(View view, int state) {
        // Dragging, settling and other states leave `peekHeight` untouched, so it always holds the
        // last expanded or collapsed state.
        if (state == 3 || state == 4) {
            this.owner.peekHeight = state;
            if (state == 4) {
                UiUtilsKt.hideKeyboard(this.owner.bottomSheetView);
            }
        }
    }
}
