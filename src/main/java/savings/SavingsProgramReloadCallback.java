/*
 * A confirm-dialog retry that holds a SavingsProgramFragment and the failed response. On retry it
 * passes that same response object back to the fragment's retryRequest, which each subclass
 * implements.
 */
package savings;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

/** The "no connection" dialog's retry for SavingsProgramFragment: sends the failed request again. */
public final class SavingsProgramReloadCallback implements DialogCallbacks.ConfirmCallback {
    public final SavingsProgramFragment fragment;
    public final TransactionResponse response;

    public SavingsProgramReloadCallback(SavingsProgramFragment fragment, TransactionResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onRetry() {
        fragment.retryRequest(response);
    }
}
