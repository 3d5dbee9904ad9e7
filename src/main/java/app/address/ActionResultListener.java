/*
 * Retry handler for a failed request. It holds the detail fragment and the response whose title
 * names the failed action, and on retry passes that title to the fragment's handleAction, which
 * reruns the matching fetch or reopens the unlink dialog.
 */
package app.address;

import app.click.DialogCallbacks.ConfirmCallback;
import app.network.TransactionResponse;

/**
 * Class to handle the action result.
 */
public final class ActionResultListener implements ConfirmCallback {
    public final ServiceAccountDetailFragment fragment;
    public final TransactionResponse action;

    public ActionResultListener(ServiceAccountDetailFragment fragment, TransactionResponse action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onRetry() {
        ServiceAccountDetailFragment target = this.fragment;
        String actionName = action.title;
        int position = ServiceAccountDetailFragment.DEFAULT_POSITION;
        target.handleAction(actionName);
    }
}
