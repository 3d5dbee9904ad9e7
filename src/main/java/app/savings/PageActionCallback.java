/*
 * Once the user confirms the dialog, calls AnnualGoalFragment.handleAction with the stored
 * TransactionResponse's tag.
 */
package app.savings;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class PageActionCallback implements DialogCallbacks.ConfirmCallback {

    public final AnnualGoalFragment fragment;
    public final TransactionResponse action;

    public PageActionCallback(AnnualGoalFragment fragment, TransactionResponse action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onConfirm() {
        AnnualGoalFragment fragment = this.fragment;
        // The tag is read when the user confirms and passed on unchanged, null included.
        String type = action.tag;

        int tag = AnnualGoalFragment.DEFAULT_CODE;

        fragment.handleAction(type);
    }
}
