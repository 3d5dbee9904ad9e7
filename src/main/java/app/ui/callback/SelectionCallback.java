/*
 * Receives the chosen payment card, or notice that the choice was cancelled.
 */
package app.ui.callback;

import app.payment.PaymentCard;

public interface SelectionCallback {
    void onSelected(PaymentCard paymentCard);
    void onCancel();
}
