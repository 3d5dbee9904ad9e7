/*
 * Confirm action for a dialog: hands the message of the stored TransactionResponse to
 * PreLoginPaymentsStepTwoFragment.handleRequest.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class ResponseCallback implements DialogCallbacks.ConfirmCallback {
    public final PreLoginPaymentsStepTwoFragment owner;
    public final TransactionResponse result;

    public ResponseCallback(final PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment, final TransactionResponse transactionResponse) {
        this.owner = preLoginPaymentsStepTwoFragment;
        this.result = transactionResponse;
    }

    @Override
    public void onConfirm() {
        // The message is read when the user confirms, not when the callback is built.
        this.owner.handleRequest(this.result.message);
    }
}
