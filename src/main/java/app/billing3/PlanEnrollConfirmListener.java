/*
 * Confirmation callback bound to a BudgetBillingFragment and the TransactionResponse behind the
 * dialog. On confirm it acts only for the LEVEL_PAY_ENROLL action: it dismisses progress and asks
 * the fragment's view model to enroll.
 */
package app.billing3;

import app.billing.viewmodel.LevelPayViewModel;
import app.click.DialogCallbacks;
import app.network.TransactionResponse;

import java.util.Objects;

public final class PlanEnrollConfirmListener implements DialogCallbacks.ConfirmCallback {
    public final BudgetBillingFragment owner;
    public final TransactionResponse transactionResponse;

    public PlanEnrollConfirmListener(BudgetBillingFragment fragment, TransactionResponse response) {
        this.owner = fragment;
        this.transactionResponse = response;
    }

    @Override
    public void onConfirm() {
        BudgetBillingFragment fragment = owner;
        String action = transactionResponse.action;
        
        // Objects.equals tolerates a null action, in which case nothing happens.
        if (Objects.equals(action, "LEVEL_PAY_ENROLL")) {
            fragment.dismissProgress();
            LevelPayViewModel viewModel = fragment.viewModel;
            // With no view model the progress is still dismissed, but no enrollment is requested.
            if (viewModel != null) {
                viewModel.enrollLevelPay("0");
            }
        }
    }
}
