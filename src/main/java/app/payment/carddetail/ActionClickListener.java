/*
 * Handles clicks on two controls of the manage-payment-method screen, chosen by the int given at
 * construction. Tag 0 reloads the payment methods. Any other tag dismisses progress and asks the
 * view model to make the selected card the default for the signed-in account.
 */
package app.payment.carddetail;

import android.view.View;

import app.model3.AccountInfo;
import app.payment.PaymentCard;
import app.util.SessionManager;
import payment2.PaymentMethodViewModel;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    public final int clickType;
    public final ManagePaymentMethodFragment fragment;

    public ActionClickListener(ManagePaymentMethodFragment managePaymentMethodFragment, int i) {
        this.clickType = i;
        this.fragment = managePaymentMethodFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        // Tag 0 only reloads; it dismisses no progress and does no session lookup.
        if (i == 0) {
            this.fragment.loadPaymentMethods();
            return;
        }
        ManagePaymentMethodFragment managePaymentMethodFragment = this.fragment;
        managePaymentMethodFragment.dismissProgress();
        // With no account info in the session, nothing is sent after progress is dismissed.
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            PaymentMethodViewModel paymentMethodViewModel = managePaymentMethodFragment.paymentViewModel;
            String accountNumber = accountInfo.getAccountNumber();
            String customerNumber = accountInfo.getCustomerNumber();
            PaymentCard selectedPaymentMethod = managePaymentMethodFragment.selectedPaymentMethod;
            // Throws NullPointerException when no payment method is selected, so setDefaultCard is
            // never reached with a null card.
            Objects.requireNonNull(selectedPaymentMethod);
            paymentMethodViewModel.setDefaultCard(accountNumber, customerNumber, selectedPaymentMethod);
        }
    }
}
