/*
 * Dismiss listener that holds a MenuPopup. Its onDismiss body is empty, so a dismissal runs no
 * extra work here.
 */
package app.popup;

import android.widget.PopupWindow;

/**
 * The outer dismiss listener MenuPopup hands to its popup state; it runs after the state has
 * cleared its window (PopupDismissListener). MenuPopup keeps nothing of its own to reset.
 */
public final class PopupDismissCallback implements PopupWindow.OnDismissListener {
    public final MenuPopup menu;

    public PopupDismissCallback(MenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
    }
}
