/*
 * Confirm action for a dialog shown on a network response: re-dispatches the response's request
 * tag to the detail fragment's dispatchAction, so the same request is retried.
 */
package app.messages;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class NotificationOpenCallback implements DialogCallbacks.ConfirmCallback {
    public final MessageDetailFragment fragment;
    public final TransactionResponse notification;

    public NotificationOpenCallback(MessageDetailFragment messageDetailFragment, TransactionResponse transactionResponse) {
        this.fragment = messageDetailFragment;
        this.notification = transactionResponse;
    }

    @Override
    public void onConfirm() {
        this.fragment.dispatchAction(this.notification.requestTag);
    }
}
