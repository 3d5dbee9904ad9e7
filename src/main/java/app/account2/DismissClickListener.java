/*
 * Closes a SingleTextFieldDialogFragment when the view is clicked. The mode chosen at construction
 * picks a switch branch, and both branches, mode 0 and every other mode, call dismiss on the held
 * fragment.
 */
package app.account2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final SingleTextFieldDialogFragment fragment;
    public final int mode;

    public DismissClickListener(SingleTextFieldDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SingleTextFieldDialogFragment fragment = this.fragment;
                fragment.dismiss();
                return;
            }
            default: {
                SingleTextFieldDialogFragment fragment = this.fragment;
                fragment.dismiss();
                return;
            }
        }
    }
}
