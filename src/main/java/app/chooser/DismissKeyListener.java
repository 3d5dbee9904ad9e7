/*
 * Handles the back key for two kinds of dialog owner, choosing the owner's type from kind on each
 * key event. When the back key is released it calls the owner's BackListener, if one is set. It
 * then returns false in every case, so the dialog's own key handling still runs.
 */
package app.chooser;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.option.SettingsDialog;
import app.ui.options.BackListener;

import app.filepicker.BaseDialogFragment;

public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    // 0 = ItemSelectionFragment, any other value = SettingsDialog
    public final int kind;
    public final Object owner;

    /**
     * owner must be an ItemSelectionFragment when kind is 0 and a SettingsDialog otherwise, or the
     * cast in onKey throws ClassCastException.
     */
    public DismissKeyListener(final BaseDialogFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        switch (this.kind) {
            case 0: {
                final ItemSelectionFragment itemSelectionFragment = (ItemSelectionFragment) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemSelectionFragment, "this$0");
                // 4 = KEYCODE_BACK
                if (n == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    BackListener backListener = itemSelectionFragment.optionHandler;
                    if (backListener != null) {
                        backListener.onBack();
                    }
                }
                return false;
            }
            default: {
                final SettingsDialog settingsDialog = (SettingsDialog) this.owner;
                final int dialogType = SettingsDialog.DEFAULT_STYLE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsDialog, "this$0");
                // Only ACTION_UP counts, so one press calls onBack once rather than on both the
                // down and the up event.
                if (n == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    BackListener backListener = settingsDialog.getDataLoader();
                    if (backListener != null) {
                        backListener.onBack();
                    }
                }
                return false;
            }
        }
    }
}
