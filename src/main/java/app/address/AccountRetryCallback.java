/*
 * Retry action for a failed transaction. When the no-connection dialog triggers onRetry, the
 * owning MailingAddressFragment reruns handleApiResult with the stored response's transactionId.
 * TransactionResultObserver creates it for code 105.
 */
package app.address;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

/** Retry listener bound to the original {@link TransactionResponse}. */
public final class AccountRetryCallback implements DialogCallbacks.ConfirmCallback {

    public final MailingAddressFragment owner;
    public final TransactionResponse result;

    public AccountRetryCallback(MailingAddressFragment owner, TransactionResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onRetry() {
        MailingAddressFragment this$0 = owner;
        TransactionResponse transactionResponse = result;
        int i = MailingAddressFragment.DEFAULT_INDEX;

        this$0.handleApiResult(transactionResponse.transactionId);
    }

}
