package app.account3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

/** Passes the response tag back to the profile screen once the dialog is confirmed. */
public final class ReloadCallback implements DialogCallbacks.ConfirmCallback {

    public ReloadCallback(MyProfileFragment fragment, TransactionResponse item) {
        this.fragment = fragment;
        this.item = item;
    }

    public final MyProfileFragment fragment;

    public final TransactionResponse item;

    @Override
    public void onRetry() {
        MyProfileFragment myProfileFragment = this.fragment;
        String str = this.item.tag;
        // This constant is read but not used.
        int i = MyProfileFragment.DEFAULT_REQUEST;
        // The response tag decides what the fragment does once the user confirms.
        myProfileFragment.handleApiResponseTag(str);
    }
}
