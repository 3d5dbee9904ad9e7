/*
 * Routes a click on the vehicle screen to one of two actions chosen by actionId: 0 reloads all
 * vehicles through the fragment, and any other id asks the fragment's view model for vehicle "1".
 */
package electricvehicle.ui;

import android.view.View;

import electricvehicle.ElectricVehicleViewModel;

public final class EvClickListener implements View.OnClickListener {
    public final int actionId;
    public final ElectricVehicleFragment fragment;

    public EvClickListener(ElectricVehicleFragment electricVehicleFragment, int i) {
        this.actionId = i;
        this.fragment = electricVehicleFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.fragment.reloadAllVehicles();
                return;
            default:
                ElectricVehicleViewModel viewModel = this.fragment.viewModel;
                // The fragment's viewModel must already be set when a click arrives, or
                // UninitializedPropertyAccessException is thrown.
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.getElectricVehicle("1");
                return;
        }
    }
}
