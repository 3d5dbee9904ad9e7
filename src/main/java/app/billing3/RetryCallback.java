/*
 * On confirm, passes the stored response's action to the bill payment fragment's onActionClicked.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class RetryCallback implements DialogCallbacks.ConfirmCallback {
    public final BillPaymentFragment owner;
    public final TransactionResponse item;

    public RetryCallback(BillPaymentFragment owner, TransactionResponse item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        onRetry();
    }

    /**
     * Reads the action from the response captured at construction, so a later call repeats that
     * same action.
     */
    public void onRetry() {
        BillPaymentFragment owner0 = owner;
        String action = item.action;
        int i = BillPaymentFragment.ZERO_VALUE;
        owner0.onActionClicked(action);
    }
}
