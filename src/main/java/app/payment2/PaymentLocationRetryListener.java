/*
 * A dialog confirm handler. When the retry action fires, it asks MellaVexFragment to open the
 * transaction id of the response captured at construction.
 */
package app.payment2;

import app.click.DialogCallbacks;

import app.network.TransactionResponse;

/**
 * Confirm callback that opens the transaction carried by the response it was built with.
 */
public final class PaymentLocationRetryListener implements DialogCallbacks.ConfirmCallback {

    public final MellaVexFragment fragment;
    public final TransactionResponse model;

    public PaymentLocationRetryListener(MellaVexFragment fragment, TransactionResponse transactionResponse){
        this.fragment = fragment;
        this.model = transactionResponse;
    }

    @Override
    public void onRetry() {
        // The id is read only when the dialog fires, so a null response throws
        // NullPointerException then, not when the listener is built.
        fragment.openTransaction(model.transactionId);
    }
}
