/*
 * Connects a confirmation dialog to the billing queries fragment: when the user confirms, the text
 * of the stored transaction response goes to the fragment's action handler.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class CustomerNumberConfirmCallback implements DialogCallbacks.ConfirmCallback {
    public final BillingQueriesFragment owner;
    public final TransactionResponse value;

    public CustomerNumberConfirmCallback(BillingQueriesFragment owner, TransactionResponse value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onConfirm() {
        // The text is read when the user confirms, so value must be non-null then.
        owner.handleAction(value.text);
    }
}
