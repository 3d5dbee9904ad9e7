/*
 * Callback pair that reports a message attachment being selected or removed.
 */
package ui.payment.callback;

import message.MessageAttachment;

public interface PaymentMethodListener {
    void onPaymentSelected(MessageAttachment messageAttachment);

    void onPaymentRemoved(MessageAttachment messageAttachment);
}
