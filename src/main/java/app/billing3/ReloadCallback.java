/*
 * On retry, passes the stored response's action to the current bill fragment's
 * handlePaymentAction, so the retry follows the same action path.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class ReloadCallback implements DialogCallbacks.ConfirmCallback {
    public final CurrentBillFragment owner;
    public final TransactionResponse item;

    public ReloadCallback(CurrentBillFragment owner, TransactionResponse item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onRetry() {
        CurrentBillFragment owner1 = owner;
        String mAction = item.action;
        int noValue = CurrentBillFragment.NO_VALUE;
        owner1.handlePaymentAction(mAction);
    }
}
