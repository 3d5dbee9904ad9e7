/*
 * On retry, passes the action of the response captured at construction to the auto-pay step-one
 * fragment's retryRequest.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class RefreshCallback implements DialogCallbacks.ConfirmCallback {
    public final EnrollAutoPayStepOneFragment owner;
    public final TransactionResponse item;

    public RefreshCallback(EnrollAutoPayStepOneFragment owner, TransactionResponse item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onRetry() {
        EnrollAutoPayStepOneFragment owner0 = owner;
        String action = item.action;
        int i = EnrollAutoPayStepOneFragment.DEFAULT_STATE;
        owner0.retryRequest(action);
    }
}
