/*
 * Dialog confirm action that hands the stored response's requestTag to
 * ElectricVehicleDetailFragment.handleAddUpdateEvent.
 */
package electricvehicle.ui;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class VehicleDetailCallback implements DialogCallbacks.ConfirmCallback {
    public final ElectricVehicleDetailFragment host;
    public final TransactionResponse response;

    public VehicleDetailCallback(ElectricVehicleDetailFragment host, TransactionResponse response) {
        this.host = host;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        ElectricVehicleDetailFragment host = this.host;
        String key = response.requestTag;
        // The tag comes from the response captured at construction, so confirming acts on the
        // request that raised the dialog.
        host.handleAddUpdateEvent(key);
    }
}
