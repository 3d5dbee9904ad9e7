/*
 * Dialog confirm callback for TrackRequestFragment. Confirming passes the kept response's tag to
 * dispatchTagAction, which reruns the matching saved-form load, search or delete. A null or
 * unknown tag does nothing.
 */
package app.service;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class TrackRequestTagCallback implements DialogCallbacks.ConfirmCallback {
    public final TrackRequestFragment fragment;
    public final TransactionResponse message;

    public TrackRequestTagCallback(TrackRequestFragment fragment, TransactionResponse message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        TrackRequestFragment fragment = this.fragment;
        fragment.dispatchTagAction(message.tag);
    }
}
