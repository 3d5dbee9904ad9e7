/*
 * When the user confirms the dialog, passes the stored transaction response's apiTag to the
 * pay-bill fragment's handleApiTag, so that fragment decides the next step.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import org.jetbrains.annotations.NotNull;

public final class ConfirmedSubmitCallback implements DialogCallbacks.ConfirmCallback {
    public final PayBillStepOneFragment owner;
    @NotNull
    public final TransactionResponse item;

    public ConfirmedSubmitCallback(@NotNull PayBillStepOneFragment owner, @NotNull TransactionResponse item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onConfirmed() {
        owner.handleApiTag(item.apiTag);
    }

}
