/*
 * Runs the pending efficiency action once the user confirms a dialog. It reads the action name
 * from the stored TransactionResponse and calls the matching step on WaysToSaveDetailFragment. A
 * null or unknown action does nothing. EfficiencyEventListener uses the same action-to-step table
 * after a login lookup.
 */
package app.savings;

import app.click.DialogCallbacks;

import app.network.TransactionResponse;

public final class EfficiencyActionCallback implements DialogCallbacks.ConfirmCallback {
    public final TransactionResponse goal;
    public final WaysToSaveDetailFragment fragment;

    public EfficiencyActionCallback(TransactionResponse transactionResponse, WaysToSaveDetailFragment waysToSaveDetailFragment) {
        this.goal = transactionResponse;
        this.fragment = waysToSaveDetailFragment;
    }

    @Override
    public void onConfirm() {
        String str = this.goal.action;
        if (str != null) {
            switch (str) {
            case "LIKE_EFFICIENCY":
                this.fragment.submitSavingsEntry();
                return;
            case "UNENROLL_EFFICIENCY":
                this.fragment.unenrollProgram();
                return;
            case "VIEW_EFFICIENCY":
                this.fragment.fetchPromotionDetails();
                return;
            case "ADD_SAVING_TIP":
                this.fragment.loadLikeStatus();
                return;
            default:
                return;
            }
        }
    }
}
