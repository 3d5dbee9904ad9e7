/*
 * Holds a target, a failed response and an action code, so that a click can send the request again
 * to the target.
 */
package util;

import android.view.View;

import app.network.TransactionResponse;
import savings.SavingsProgramFragment;

/** A snackbar's retry with the failed response: action 11 = SavingsProgramFragment sends it again. */
public final class CallbackDispatcher implements View.OnClickListener {
    public final Object target;
    public final TransactionResponse response;
    public final int action;

    public CallbackDispatcher(Object target, TransactionResponse response, int action) {
        this.target = target;
        this.response = response;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 11 makes the click do nothing; with 11 the target must be a
        // SavingsProgramFragment, or the cast throws ClassCastException.
        if (action == 11) {
            ((SavingsProgramFragment) target).retryRequest(response);
        }
    }
}
