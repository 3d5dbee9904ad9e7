/*
 * Passes the Back key of a dialog to a BackListener held by the fragment that owns it. The kind
 * given at construction decides which type the owner is cast to. Kind 0 uses an
 * ItemSelectionDialogFragment and its headerConfig, kind 1 an ItemSelectionFragment and
 * getActionListener(), and any other value an OptionSelectionDialogFragment and its headerBinder.
 * Each branch calls onBack only when Back is released, and it does nothing when the listener is
 * null.
 */
package app.ui.options;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.address.OptionSelectionDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import app.legal.ItemSelectionFragment;
import app.filepicker.BaseDialogFragment;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Picks the branch in onKey. It must match the owner's runtime type, or the cast there throws
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public BackKeyListener(BaseDialogFragment baseDialogFragment, int kind) {
        this.kind = kind;
        this.owner = baseDialogFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                ItemSelectionDialogFragment dialogFragment = (ItemSelectionDialogFragment) this.owner;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                // Key code 4 is KEYCODE_BACK; it fires for both down and up events, so onBack
                // runs only on the up event, once per press.
                if (keyCode == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    BackListener backListener = dialogFragment.headerConfig;
                    // A null listener means this handler ignores Back, but the event still falls
                    // through to the dialog.
                    if (backListener != null) {
                        backListener.onBack();
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's own Back
                // handling, such as dismissing, still runs after onBack.
                return false;
            case 1:
                ItemSelectionFragment selectionFragment = (ItemSelectionFragment) this.owner;
                int defaultStyle = ItemSelectionFragment.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(selectionFragment, "this$0");
                if (keyCode == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    BackListener backListener2 = selectionFragment.getActionListener();
                    if (backListener2 != null) {
                        backListener2.onBack();
                    }
                }
                return false;
            default:
                OptionSelectionDialogFragment optionDialog = (OptionSelectionDialogFragment) this.owner;
                int defaultFlags = OptionSelectionDialogFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(optionDialog, "this$0");
                if (keyCode == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    BackListener backListener3 = optionDialog.headerBinder;
                    if (backListener3 != null) {
                        backListener3.onBack();
                    }
                }
                return false;
        }
    }
}
