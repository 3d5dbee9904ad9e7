package menu;

import network.ResponseListener;
import result.ApiResult;

public final class RefreshCallback implements ResponseListener {

    public final MenuFragment fragment;

    public RefreshCallback(MenuFragment fragmentMenu) {
        this.fragment = fragmentMenu;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> result) {
        fragment.dismissDialog();

        fragment.applyToolbar();
        fragment.fetchNotificationCount();

        fragment.setupMenuAdapter(fragment.buildMenuItems());
        fragment.refreshInboxSubtitle();
    }
}
