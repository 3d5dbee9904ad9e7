/*
 * Callbacks that report a changed payment card and open and close events.
 */
package app.ui.callback;

import app.payment.PaymentCard;

public interface FormEventListener {
    void onDataChanged(PaymentCard card);
    void onOpen();
    void onClose();
}
