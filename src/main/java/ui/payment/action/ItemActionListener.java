/*
 * Single-method callback fired when the row for adding a payment method is tapped.
 */
package ui.payment.action;

/**
 * The "add a payment method" row of PaymentListAdapter (app.login.ClickDispatcher2 case 9 calls it);
 * the manage screen's PaymentMethodRefresher opens the card-type sheet.
 */
public interface ItemActionListener {
    void onAddCardClicked();
}
