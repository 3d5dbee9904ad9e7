/*
 * Receives the unlink click from the AddressSuggestion row and asks the detail fragment to show
 * its unlink confirmation dialog, whose Continue removes the account.
 */
package app.address;

import app.address.ui.AddressSuggestion.AddressSuggestionListener;

public final class UnlinkAccountListener implements AddressSuggestionListener {
    public final ServiceAccountDetailFragment fragment;

    public UnlinkAccountListener(ServiceAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnlinkClick() {
        ServiceAccountDetailFragment target = this.fragment;
        int position = ServiceAccountDetailFragment.DEFAULT_POSITION;
        target.showUnlinkDialog();
    }
}
