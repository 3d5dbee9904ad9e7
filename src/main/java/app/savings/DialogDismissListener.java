/*
 * Closes a bottom sheet dialog when a view is clicked. Id 0 or 1 cancels the dialog, which also
 * runs any cancel listener; any other id dismisses it without that.
 */
package app.savings;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final int id;
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog dialog, int i) {
        this.id = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.dialog.cancel();
                break;
            case 1:
                this.dialog.cancel();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
