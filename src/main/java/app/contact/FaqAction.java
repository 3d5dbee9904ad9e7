/*
 * Retries a failed FAQ request. It reads the title of the failed TransactionResponse and re-runs
 * the matching fetch on the FaqFragment: "GET_FAQ" re-fetches the question list and
 * "GET_FAQ_MODULES" re-fetches the module list.
 */
package app.contact;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

import java.util.Objects;

public final class FaqAction implements DialogCallbacks.ConfirmCallback {
    public final TransactionResponse fragment;
    public final FaqFragment entry;

    public FaqAction(TransactionResponse baseFragment, FaqFragment transactionEntry) {
        this.fragment = baseFragment;
        this.entry = transactionEntry;
    }

    @Override
    public void onRetry() {
        String title = this.fragment.title;
        // Objects.equals means a null title does not throw. A null title, or any other title,
        // matches neither branch, so the retry does nothing.
        if (Objects.equals(title, "GET_FAQ")) {
            FaqFragment fragment = this.entry;
            int defaultIndex = FaqFragment.DEFAULT_INDEX;
            fragment.fetchFaqs();
            return;
        }
        if (Objects.equals(title, "GET_FAQ_MODULES")) {
            FaqFragment fragment2 = this.entry;
            int defaultIndex2 = FaqFragment.DEFAULT_INDEX;
            fragment2.fetchFaqModules();
        }
    }
}
