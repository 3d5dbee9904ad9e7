/*
 * Confirm action of the no-connection dialog that ThermostatObserver shows for code 105: it
 * retries the failed call, chosen by the response's request tag.
 */
package app.thermostat;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import app.textfield.InputFieldBuilder;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements DialogCallbacks.ConfirmCallback {
    public final SelectThermostatFragment fragment;
    public final TransactionResponse response;

    public ClickHandler(SelectThermostatFragment selectThermostatFragment, TransactionResponse transactionResponse) {
        this.fragment = selectThermostatFragment;
        this.response = transactionResponse;
    }

    @Override // app.click.DialogCallbacks.ConfirmCallback
    public void onConfirm() {
        InputFieldBuilder inputFieldBuilder;
        String string;
        SelectThermostatFragment owner = this.fragment;
        String requestId = this.response.requestTag;
        int i = SelectThermostatFragment.DEFAULT_INDEX;
        Objects.requireNonNull(owner);
        // Honeywell token retry reads the PIN field again when the user confirms, and drops the
        // retry silently if the field or its text is null.
        if (Intrinsics.areEqual(requestId, "GET_HONEYWELL_TOKEN_NET")) {
            owner.dismissProgress();
            if (owner.pinValidator == null || (inputFieldBuilder = owner.pinValidator) == null) {
                return;
            }
            CharSequence text = inputFieldBuilder.getText();
            if (text == null || (string = text.toString()) == null) {
                return;
            }
            owner.requestHoneywellToken(string);
            return;
        }
        // The URL retry needs no input. Any other tag does nothing, and the progress indicator is
        // left as it is.
        if (Intrinsics.areEqual(requestId, "GET_THERMOSTAT_URL")) {
            owner.dismissProgress();
            owner.requestThermostatUrl();
        }
    }
}
