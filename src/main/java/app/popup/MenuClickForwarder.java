package app.popup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener used by MenuPopup rows. It forwards the selection and then closes the menu.
 */
public final class MenuClickForwarder implements MenuPopup.OnMenuItemClickListener {
    public final MenuPopup menu;

    public MenuClickForwarder(MenuPopup sCMMenu) {
        this.menu = sCMMenu;
    }

    @Override
    public void onItemSelected(PopupItem popupItem) {
        Intrinsics.checkNotNullParameter(popupItem, "item");
        MenuPopup.OnMenuItemClickListener onMenuItemClickListener = this.menu.listener;
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onItemSelected(popupItem);
        }
        // The menu is dismissed even when no outer listener is set.
        this.menu.dismiss();
    }
}
