package util;

import listeners.ItemSelectionListener;

import listeners.OutageListCallback;

// Factory that hands out the same callback instance for every request.
public final class SingleComponentProvider implements OutageListCallback.Factory {
    public final OutageListCallback callback;

    public SingleComponentProvider(OutageListCallback outageListCallback) {
        this.callback = outageListCallback;
    }

    @Override
    public final OutageListCallback get(ItemSelectionListener itemSelectionListener) {
        return this.callback;
    }
}
