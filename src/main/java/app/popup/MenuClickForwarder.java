package app.popup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener used by SCMMenu rows. It forwards the selection and then closes the menu.
 */
public final class MenuClickForwarder implements SCMMenu.OnMenuItemClickListener {
    public final SCMMenu menu;

    public MenuClickForwarder(SCMMenu sCMMenu) {
        this.menu = sCMMenu;
    }

    @Override
    public void onItemSelected(PopupItem popupItem) {
        Intrinsics.checkNotNullParameter(popupItem, "item");
        SCMMenu.OnMenuItemClickListener onMenuItemClickListener = this.menu.listener;
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onItemSelected(popupItem);
        }
        // The menu is dismissed even when no outer listener is set.
        this.menu.dismiss();
    }
}
