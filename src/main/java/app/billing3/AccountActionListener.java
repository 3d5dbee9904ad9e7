/*
 * Confirmation callback that, once the user confirms, passes the account number of the held
 * transaction response to the fragment's handleAction.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class AccountActionListener implements DialogCallbacks.ConfirmCallback {
    public final BudgetMyBillFragment presenter;
    public final TransactionResponse account;

    public AccountActionListener(BudgetMyBillFragment budgetMyBillFragment, TransactionResponse transactionResponse) {
        this.presenter = budgetMyBillFragment;
        this.account = transactionResponse;
    }

    @Override
    public void onConfirm() {
        BudgetMyBillFragment presenter = this.presenter;
        TransactionResponse account = this.account;
        // The account number is read when the user confirms, from the response captured at
        // construction.
        String deviceId = account.accountNumber;
        int state = BudgetMyBillFragment.DEFAULT_STATE;
        presenter.handleAction(deviceId);
    }
}
