/*
 * On retry, passes the action of the response captured at construction to the billing history
 * fragment's onServiceResponse.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class DismissCallback implements DialogCallbacks.ConfirmCallback {
    public final BillingHistoryFragment owner;
    public final TransactionResponse item;

    public DismissCallback(BillingHistoryFragment owner, TransactionResponse item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onRetry() {
        BillingHistoryFragment owner0 = owner;
        String action = item.action;
        int i = BillingHistoryFragment.DEFAULT_FILTER;
        owner0.onServiceResponse(action);
    }
}
