package menu;

import app.click.DialogCallbacks;
import app.settings.cells.MenuListAdapter;
import items.ItemDetail;

public final class MenuItemListener implements MenuListAdapter.MenuItemClickListener, DialogCallbacks.ConfirmCallback {
    
    public final MenuFragment menuFragment;
    
    public MenuItemListener(MenuFragment fragmentMenu) {
        menuFragment = fragmentMenu;
    }
    
    @Override
    public void onItemClick(ItemDetail item) {
        menuFragment.onMenuItemClick(item);
    }
    
    @Override
    public void onRetry() {
        menuFragment.fetchNotificationCount();
    }
}
