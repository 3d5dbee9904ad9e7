/*
 * Retry action behind a failure dialog's confirm button. It checks the tag of the failed response
 * and reloads the application list only when the tag matches.
 */
package app.savings;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

/**
 * On confirm, reloads applications only for the GET_EFFICIENCY action type and ignores every other
 * type.
 */
public final class MyApplicationsRetryCallback implements DialogCallbacks.ConfirmCallback {

    public final TransactionResponse action;
    public final EfficiencyMyApplicationFragment fragment;

    public MyApplicationsRetryCallback(TransactionResponse action, EfficiencyMyApplicationFragment fragment) {
        // Both are kept so that the confirm, which may come much later, still knows which request
        // failed and which screen to reload.
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // areEqual accepts null, so a response with a null tag matches nothing.
        if (kotlin.jvm.internal.Intrinsics.areEqual(action.tag, "GET_EFFICIENCY")) {
            EfficiencyMyApplicationFragment fragment = this.fragment;
            int index = EfficiencyMyApplicationFragment.DEFAULT_SELECTION;
            // Reloading re-issues the application list request through the view model.
            fragment.loadApplications();
        }
    }
}
