/*
 * Implements a confirm callback that, when the user confirms, passes the response's requestTag to
 * the fragment's handleCommand, so a recognised tag re-runs the matching device request.
 */
package app.thermostat;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

// Confirmation callback that runs the response's command again on the fragment.
public final class DeviceActionCallback implements DialogCallbacks.ConfirmCallback {

    public final SmartHomeFragment fragment;
    public final TransactionResponse payload;

    public DeviceActionCallback(SmartHomeFragment fragment, TransactionResponse payload) {
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void onItemConfirmed() {
        fragment.handleCommand(payload.requestTag);
    }

}
