/*
 * Retry callback for the no-connection dialog that PaymentListObserver shows. It keeps the failed
 * TransactionResponse and, when retry is chosen, reloads the fragment's payment methods only if
 * that response's action is GET_PAYMENT_METHOD_TAG; any other action does nothing.
 */
package app.payment.carddetail;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodTagCallback implements DialogCallbacks.ConfirmCallback {
    public final ManagePaymentMethodFragment owner;
    public final TransactionResponse result;

    public PaymentMethodTagCallback(ManagePaymentMethodFragment manageFragment, TransactionResponse clickEvent) {
        this.owner = manageFragment;
        this.result = clickEvent;
    }

    @Override
    public void onRetry() {
        ManagePaymentMethodFragment manageFragment = this.owner;
        String str = this.result.action;
        int i = ManagePaymentMethodFragment.defaultIndex;
        Objects.requireNonNull(manageFragment);
        if (Intrinsics.areEqual(str, "GET_PAYMENT_METHOD_TAG")) {
            manageFragment.loadPaymentMethods();
        }
    }
}
