package menu;

import app.click.DialogCallbacks;
import binders.MenuItemBinder;
import items.ItemDetail;

public final class MenuItemListener implements MenuItemBinder.Listener, DialogCallbacks.ConfirmCallback {
    
    public final MenuFragment menuFragment;
    
    public MenuItemListener(MenuFragment fragmentMenu) {
        menuFragment = fragmentMenu;
    }
    
    @Override
    public void onItemClick(ItemDetail item) {
        menuFragment.onMenuItemClick(item);
    }
    
    @Override
    public void onConfirm() {
        menuFragment.fetchNotificationCount();
    }
}
