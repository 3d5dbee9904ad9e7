/*
 * Confirm callback for a dialog. When the user confirms, it passes the tag of the stored response
 * to the list fragment's refreshOnTagEvent, so that the fragment can rerun whatever that tag
 * selects.
 */
package app.service;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class ActionTagCallback implements DialogCallbacks.ConfirmCallback {

    public final TrackRequestListFragment fragment;
    public final TransactionResponse message;

    public ActionTagCallback(TrackRequestListFragment fragment, TransactionResponse message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        TrackRequestListFragment fragment = this.fragment;
        String tagValue = message.tag;
        int defaultInt = TrackRequestListFragment.DEFAULT_FLAG;
        fragment.refreshOnTagEvent(tagValue);
    }
}
