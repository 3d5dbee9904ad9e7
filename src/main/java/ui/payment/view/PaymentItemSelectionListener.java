/*
 * Passes a chosen popup menu entry to the adapter's listener through onPaymentSelected, using the
 * entry's action string. A row tap calls the same method with PAYMENT_CARD_CLICK, so the string
 * tells the listener which was asked for.
 */
package ui.payment.view;

import app.payment.PaymentCard;
import app.popup.MenuPopup;
import app.popup.PopupItem;

import kotlin.jvm.internal.Intrinsics;

import ui.payment.PaymentListAdapter;

public final class PaymentItemSelectionListener implements MenuPopup.OnMenuItemClickListener {

    public final PaymentListAdapter.PaymentListener listener;

    public final PaymentCard paymentMethod;

    public PaymentItemSelectionListener(PaymentListAdapter.PaymentListener paymentListener, PaymentCard paymentMethod) {
        this.listener = paymentListener;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onItemSelected(PopupItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        PaymentListAdapter.PaymentListener paymentListener = this.listener;
        // With a null listener, menu choices are dropped.
        if (paymentListener != null) {
            paymentListener.onPaymentSelected(this.paymentMethod, item.action);
        }
    }
}
