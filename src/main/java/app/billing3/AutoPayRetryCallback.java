/*
 * Holds the enrolment screen and the failed response, so a confirmed retry can resend the request;
 * the response's title identifies which request to repeat.
 */
package app.billing3;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

/**
 * On confirmation of the no-connection dialog, repeats the auto pay enrolment the failed
 * response's tag names (the same retry as the snackbar's ActionClickListener case 4).
 */
public final class AutoPayRetryCallback implements DialogCallbacks.ConfirmCallback {
    public final EnrollAutoPayFragment fragment;
    public final TransactionResponse response;

    public AutoPayRetryCallback(EnrollAutoPayFragment fragment, TransactionResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onRetry() {
        // The title is passed on unchanged as the tag of the request to retry.
        fragment.submitIfAutoPay(response.title);
    }
}
