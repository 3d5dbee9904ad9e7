/*
 * Connects a confirmation dialog to the bill payment fragment: when the user confirms, the text of
 * the stored transaction response goes to the fragment's event handler.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class AccountNumberConfirmCallback implements DialogCallbacks.ConfirmCallback {
    public final PayBillFragment owner;
    public final TransactionResponse value;

    public AccountNumberConfirmCallback(PayBillFragment owner, TransactionResponse value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onConfirm() {
        // The text is read at confirm time, so value must be non-null by then.
        owner.handleEvent(value.text);
    }
}
