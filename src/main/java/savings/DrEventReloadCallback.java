/*
 * A dialog retry hook that holds the fragment and the response of the failed request. onRetry
 * passes the response's title to handleAction; the title is read when the retry happens, not when
 * the callback is built.
 */
package savings;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import app.savings.DrEventListFragment;

/**
 * The no-connection dialog's retry of the demand-response events screen
 * (app.observers.ObserverDispatcher kind 24, code 105): the failed request is sent again, as the
 * snackbar's retry does (app.filepicker.ActionClickListener case 14).
 */
public final class DrEventReloadCallback implements DialogCallbacks.ConfirmCallback {
    public final DrEventListFragment fragment;
    public final TransactionResponse response;

    public DrEventReloadCallback(DrEventListFragment fragment, TransactionResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onRetry() {
        fragment.handleAction(response.title);
    }
}
