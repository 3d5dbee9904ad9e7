/*
 * Passes the release of the Back key in a dialog to a BackListener on the owning fragment. Kind 0
 * reads the picker's backListener, and any other kind reads the terms dialog's dismissListener.
 */
package app.ui.options;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.billing3.DirectDebitTermsDialog;
import kotlin.jvm.internal.Intrinsics;
import app.filepicker.BaseDialogFragment;

/**
 * * Kind 0 expects the option picker (ItemSelectionDialogFragment); any other kind expects a DirectDebitTermsDialog.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Must match the owner's runtime type, or the cast in onKey throws ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public DialogKeyListener(BaseDialogFragment baseDialogFragment, int kind) {
        this.kind = kind;
        this.owner = baseDialogFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                ItemSelectionDialogFragment formDialog = (ItemSelectionDialogFragment) this.owner;
                Intrinsics.checkNotNullParameter(formDialog, "this$0");
                // Key code 4 is back; both down and up events reach here, so only the up event
                // fires the callback.
                if (keyCode == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    BackListener backListener = formDialog.backListener;
                    if (backListener != null) {
                        backListener.onBack();
                    }
                }
                // Returning false lets the dialog go on with its normal Back handling after the
                // callback.
                return false;
            default:
                DirectDebitTermsDialog termsDialog = (DirectDebitTermsDialog) this.owner;
                int flags = DirectDebitTermsDialog.FLAG_NONE;
                Intrinsics.checkNotNullParameter(termsDialog, "this$0");
                if (keyCode == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    BackListener backListener2 = termsDialog.dismissListener;
                    if (backListener2 != null) {
                        backListener2.onBack();
                    }
                }
                return false;
        }
    }
}
