/*
 * Confirmation callback for a dialog on the efficiency rank screen: on confirm, it re-runs
 * fetchEfficiencyRank only when the stored response's tag equals "GetEfficiencyRank"; any other
 * tag, including null, does nothing.
 */
package app.savings;

import java.util.Objects;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class RankActionListener implements DialogCallbacks.ConfirmCallback {
    public final EfficiencyRankFragment fragment;
    public final TransactionResponse item;

    public RankActionListener(EfficiencyRankFragment efficiencyRankFragment, TransactionResponse transactionResponse) {
        this.fragment = efficiencyRankFragment;
        this.item = transactionResponse;
    }

    @Override
    public void onConfirm() {
        EfficiencyRankFragment efficiencyRankFragment = this.fragment;
        String name = this.item.tag;
        int defaultInt = EfficiencyRankFragment.DEFAULT_INT;
        // Throws NullPointerException if the listener was built with a null fragment.
        Objects.requireNonNull(efficiencyRankFragment);
        if (kotlin.jvm.internal.Intrinsics.areEqual(name, "GetEfficiencyRank")) {
            efficiencyRankFragment.fetchEfficiencyRank();
        }
    }
}
