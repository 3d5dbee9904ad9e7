/*
 * Popup dismiss listener whose kind picks the reaction. Kind 0 marks a BaseFragment's account
 * window as closed and rebuilds its toolbar. Any other kind only null-checks its MenuPopup target.
 */
package app.filepicker;

import android.widget.PopupWindow;

import app.popup.MenuPopup;

public final class DismissListener implements PopupWindow.OnDismissListener {

    public final int kind;
    public final Object target;

    public DismissListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                BaseFragment this$0 = (BaseFragment) this.target;
                String str = BaseFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The flag is cleared before applyToolbar, so the toolbar is rebuilt from the
                // closed state.
                this$0.accountWindowShowing = false;
                this$0.applyToolbar();
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MenuPopup) this.target, "this$0");
                return;
        }
    }
}
