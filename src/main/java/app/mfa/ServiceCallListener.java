/*
 * On dialog confirmation, passes the response's tag back to the step-one fragment, which repeats
 * the API request of that name. Tags other than the two two-factor request names do nothing.
 */
package app.mfa;

import app.click.DialogCallbacks;

import app.network.TransactionResponse;

public final class ServiceCallListener implements DialogCallbacks.ConfirmCallback {
    public final MfaStepOneFragment fragment;
    public final TransactionResponse model;

    public ServiceCallListener(MfaStepOneFragment fragment, TransactionResponse model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onConfirm() {
        MfaStepOneFragment fragment = this.fragment;
        String requestName = this.model.tag;
        fragment.onApiResponse(requestName);
    }
}
