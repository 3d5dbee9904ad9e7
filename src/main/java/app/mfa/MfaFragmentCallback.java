/*
 * Holds an MfaStep2Fragment and a TransactionResponse for a confirm-dialog callback. onConfirm
 * throws NullPointerException when the fragment is null and otherwise returns without acting on
 * the response.
 */
package app.mfa;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

import java.util.Objects;

public final class MfaFragmentCallback implements DialogCallbacks.ConfirmCallback {
    public final MfaStep2Fragment fragment;
    public final TransactionResponse sessionData;

    /**
     * Neither argument is checked here, so a null fragment only fails later, inside onConfirm.
     */
    public MfaFragmentCallback(MfaStep2Fragment fragment, TransactionResponse sessionData) {
        this.fragment = fragment;
        this.sessionData = sessionData;
    }

    @Override
    public void onConfirm() {
        // Only reads the captured values and checks the fragment for null.
        MfaStep2Fragment fragment = this.fragment;
        String str = this.sessionData.message;
        int flag = MfaStep2Fragment.DEFAULT_FLAG;
        Objects.requireNonNull(fragment);
    }
}
