/*
 * Retries a failed request for ServiceAccountFragment: when the user confirms retry, the tag
 * stored with the failed response is passed to the fragment's handleApiTag.
 */
package app.address;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class StateSelectCallback implements DialogCallbacks.ConfirmCallback {
    public final ServiceAccountFragment fragment;
    public final TransactionResponse option;

    public StateSelectCallback(ServiceAccountFragment serviceAccountFragment, TransactionResponse transactionResponse) {
        this.fragment = serviceAccountFragment;
        this.option = transactionResponse;
    }

    @Override
    public void onRetry() {
        ServiceAccountFragment serviceAccountFragment = this.fragment;
        String tag = this.option.tag;
        // The stored option decides which tag is retried, so each callback repeats only the
        // request it was created for.
        serviceAccountFragment.handleApiTag(tag);
    }
}
