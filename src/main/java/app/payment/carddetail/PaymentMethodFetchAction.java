/*
 * Retry action for a failed request on the choose-payment-method screen. It refetches payment
 * methods only when the failed response carries GET_PAYMENT_METHOD_TAG and ignores any other tag.
 */
package app.payment.carddetail;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class PaymentMethodFetchAction implements DialogCallbacks.ConfirmCallback {
    public final ChoosePaymentMethodFragment fragment;
    public final TransactionResponse response;

    public PaymentMethodFetchAction(ChoosePaymentMethodFragment choosePaymentMethodFragment, TransactionResponse transactionResponse) {
        this.fragment = choosePaymentMethodFragment;
        this.response = transactionResponse;
    }

    @Override
    public void onRetry() {
        String tag = this.response.tag;
        if ("GET_PAYMENT_METHOD_TAG".equals(tag)) {
            // currentOption is read at retry time, not when the action was built.
            this.fragment.fetchPaymentMethods(this.fragment.currentOption);
        }
    }
}
