package app.service;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

/**
 * On confirmation, the list fragment refreshes for the response's tag.
 */
public final class ActionTagCallback implements DialogCallbacks.ConfirmCallback {

    public final TrackRequestFragment2 fragment;
    public final TransactionResponse message;

    public ActionTagCallback(TrackRequestFragment2 fragment, TransactionResponse message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        TrackRequestFragment2 fragment = this.fragment;
        String tagValue = message.tag;
        int defaultInt = TrackRequestFragment2.DEFAULT_FLAG;
        // The fragment decides what each tag means, and null or unknown tags are handled there.
        fragment.refreshOnTagEvent(tagValue);
    }
}
