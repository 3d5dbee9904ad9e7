/*
 * Dialog confirm action that passes the stored response's requestTag to
 * ChargingStationsFragment.onApiResponse.
 */
package electricvehicle.ui;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class VehicleLoadCallback implements DialogCallbacks.ConfirmCallback {
    public final ChargingStationsFragment fragment;
    public final TransactionResponse response;

    public VehicleLoadCallback(ChargingStationsFragment fragment, TransactionResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        ChargingStationsFragment fragment = this.fragment;
        String key = response.requestTag;
        // onApiResponse acts only when this tag is "GET_ELECTRIC_VEHICLE"; any other tag is
        // ignored.
        fragment.onApiResponse(key);
    }
}
