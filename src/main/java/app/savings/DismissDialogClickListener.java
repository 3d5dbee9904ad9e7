/*
 * Closes the bottom sheet dialog it was given when a view is clicked; the clicked view passed to
 * onClick is not read.
 */
package app.savings;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    /**
     * Action code chosen by the caller; any int is accepted, and no value is rejected.
     */
    public final int dialogAction;
    public final BottomSheetDialog dialog;

    public DismissDialogClickListener(BottomSheetDialog bottomSheetDialog, int action) {
        dialogAction = action;
        dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View ignored) {
        // Every action just closes the sheet.
        switch (dialogAction) {
            case 0:
                BottomSheetDialog dialog = this.dialog;
                dialog.dismiss();
                break;
            default:
                BottomSheetDialog dialog2 = this.dialog;
                dialog2.dismiss();
                break;
        }
    }
}
