/*
 * On dismissal, clears the owning MenuPopupState's popupWindow reference and then forwards the
 * event to that state's onDismissListener, if one is set. The clearing comes first, so the
 * forwarded listener already sees no window.
 */
package app.popup;

import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopupState popup;

    public PopupDismissListener(MenuPopupState menuPopup2) {
        this.popup = menuPopup2;
    }

    @Override
    public final void onDismiss() {
        MenuPopupState menuPopup2 = this.popup;
        Intrinsics.checkNotNullParameter(menuPopup2, "this$0");
        menuPopup2.popupWindow = null;
        PopupWindow.OnDismissListener onDismissListener2 = menuPopup2.onDismissListener;
        if (onDismissListener2 != null) {
            onDismissListener2.onDismiss();
        }
    }
}
