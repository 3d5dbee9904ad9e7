/*
 * Retry hook for the no-connection dialog. It keeps the fragment and the failed response, and on
 * retry passes the response's tag to the fragment's handleTag. handleTag re-runs the matching
 * load, update or delete, and does nothing for a null or unknown tag.
 */
package app.account2;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class RetryActionCallback implements DialogCallbacks.ConfirmCallback {
    public final ServiceAccountFragment fragment;
    public final TransactionResponse result;

    public RetryActionCallback(ServiceAccountFragment serviceAccountFragment, TransactionResponse transactionResponse) {
        this.fragment = serviceAccountFragment;
        this.result = transactionResponse;
    }

    @Override // app.click.DialogCallbacks.ConfirmCallback
    public void onRetry() {
        ServiceAccountFragment serviceAccountFragment = this.fragment;
        String tag = this.result.tag;
        serviceAccountFragment.handleTag(tag);
    }
}
