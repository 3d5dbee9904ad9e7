/*
 * Handles the list's add-card action by opening the fragment's CardTypeSheet and passing the
 * fragment, which implements CardTypeSheet.Listener. With no sheet built yet, the click does
 * nothing.
 */
package app.payment.carddetail;

import ui.payment.action.ItemActionListener;

public final class PaymentMethodRefresher implements ItemActionListener {
    public final ManagePaymentMethodFragment fragment;

    public PaymentMethodRefresher(ManagePaymentMethodFragment managePaymentMethodFragment) {
        this.fragment = managePaymentMethodFragment;
    }

    @Override
    public void onAddCardClicked() {
        CardTypeSheet cardTypeSheet = this.fragment.bottomSheet;
        if (cardTypeSheet != null) {
            cardTypeSheet.show(this.fragment);
        }
    }
}
