/*
 * Forwards a tap on a payment row to the adapter's listener with the action PAYMENT_CARD_CLICK.
 * This happens only when the row was built with enabled true and a listener exists.
 */
package ui.payment.view;

import android.view.View;

import app.payment.PaymentCard;

import kotlin.jvm.internal.Intrinsics;

import ui.payment.PaymentListAdapter;

public final class CardClickListener implements View.OnClickListener {

    public final PaymentCard paymentMethod;

    public final PaymentListAdapter.PaymentListener listener;
    public final boolean enabled;

    public CardClickListener(boolean z, PaymentListAdapter.PaymentListener paymentListener, PaymentCard paymentMethod) {
        this.enabled = z;
        this.listener = paymentListener;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = this.enabled;
        PaymentListAdapter.PaymentListener paymentListener = this.listener;
        PaymentCard paymentMethod = this.paymentMethod;
        // Throws when the card is null, even if the row is disabled and nothing would be sent.
        Intrinsics.checkNotNullParameter(paymentMethod, "$paymentMethod");
        if (enabled && paymentListener != null) {
            paymentListener.onPaymentSelected(paymentMethod, "PAYMENT_CARD_CLICK");
        }
    }
}
