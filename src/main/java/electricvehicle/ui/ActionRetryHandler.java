/*
 * When a confirm callback fires, the stored response's action name is passed back to the
 * fragment's handleApiRequest, which repeats the matching view model request.
 */
package electricvehicle.ui;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class ActionRetryHandler implements DialogCallbacks.ConfirmCallback {

    public final ElectricVehicleFragment fragment;

    /**
     * Only its action field is read; it names the request to repeat.
     */
    public final TransactionResponse request;

    public ActionRetryHandler(ElectricVehicleFragment fragment, TransactionResponse transactionResponse) {
        this.fragment = fragment;
        this.request = transactionResponse;
    }

    @Override
    public void onConfirm() {
        ElectricVehicleFragment electricVehicleFragment = this.fragment;
        String action = this.request.action;
        int initialState = ElectricVehicleFragment.INITIAL_STATE;
        electricVehicleFragment.handleApiRequest(action);
    }
}
