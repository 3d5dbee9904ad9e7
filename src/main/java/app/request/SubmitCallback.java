/*
 * Retry action of the no-connection dialog. When the user retries, the failed response's tag goes
 * back to handleApiEvent, the same entry point LoginIdCallback uses to replay a request after
 * re-login.
 */
package app.request;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import dynamicform.DynamicFormFragment;

public final class SubmitCallback implements DialogCallbacks.ConfirmCallback {
    public final DynamicFormFragment fragment;
    public final TransactionResponse response;

    public SubmitCallback(DynamicFormFragment fragment, TransactionResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onRetry() {
        DynamicFormFragment dynamicFormFragment = this.fragment;
        String tag = this.response.tag;
        int i = DynamicFormFragment.ZERO_INDEX;
        dynamicFormFragment.handleApiEvent(tag);
    }
}
