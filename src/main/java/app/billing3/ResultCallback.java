/*
 * Confirm action for a dialog: passes the stored TransactionResponse's message to
 * AutoPayFragment.handleAction.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class ResultCallback implements DialogCallbacks.ConfirmCallback {
    public final AutoPayFragment owner;
    public final TransactionResponse result;

    public ResultCallback(final AutoPayFragment autoPayFragment, final TransactionResponse transactionResponse) {
        this.owner = autoPayFragment;
        this.result = transactionResponse;
    }

    @Override
    public void onConfirm() {
        // The message is read at confirm time, not at construction.
        this.owner.handleAction(this.result.message);
    }
}
