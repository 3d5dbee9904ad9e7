/*
 * Bridges a confirm-dialog callback to the pre-login payment fragment: when an account is chosen,
 * it hands the authorization string of the transaction response captured at construction to the
 * fragment's handleAuthorization.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class AccountSelectionCallback implements DialogCallbacks.ConfirmCallback {
    public final PreLoginPaymentFragment fragment;
    public final TransactionResponse item;

    public AccountSelectionCallback(PreLoginPaymentFragment preLoginPaymentFragment, TransactionResponse transactionResponse) {
        this.fragment = preLoginPaymentFragment;
        this.item = transactionResponse;
    }

    @Override
    public void onAccountSelected() {
        PreLoginPaymentFragment fragment = this.fragment;
        String authorization = this.item.authorization;
        int zeroValue = PreLoginPaymentFragment.ZERO_VALUE;
        fragment.handleAuthorization(authorization);
    }
}
