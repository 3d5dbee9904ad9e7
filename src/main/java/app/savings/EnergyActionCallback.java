/*
 * Carries out a fragment action after the user confirms a dialog: onConfirm passes the stored
 * TransactionResponse's tag to EfficiencyDetailFragment.handleAction.
 */
package app.savings;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class EnergyActionCallback implements DialogCallbacks.ConfirmCallback {

    public final EfficiencyDetailFragment fragment;
    public final TransactionResponse action;

    public EnergyActionCallback(EfficiencyDetailFragment fragment, TransactionResponse action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onConfirm() {

        EfficiencyDetailFragment fragment = this.fragment;
        String type = action.tag;

        int tag = EfficiencyDetailFragment.MODE_DEFAULT;

        // The tag is read when the user confirms and passed on unchanged, null included.
        fragment.handleAction(type);

    }
}
