/*
 * One click listener class serves two ChargingStationsFragment controls, chosen by action. Action
 * 0 opens the charger-type filter dialog; any other value asks the fragment to request the device
 * location.
 */
package electricvehicle.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class FilterHeaderClickListener implements View.OnClickListener {
    public final int action;
    public final ChargingStationsFragment owner;

    public FilterHeaderClickListener(ChargingStationsFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ChargingStationsFragment hostFragment = this.owner;
                int defaultIndex = ChargingStationsFragment.DEFAULT_INDEX;
                ChargingStationFilterFragment companion = ChargingStationFilterFragment.Companion;
                FragmentManager childFragmentManager = hostFragment.getChildFragmentManager();
                String selectedFilter = hostFragment.selectedFilter;
                // The dialog receives the fragment's current selectedFilter and a
                // FilterSelectListener bound to the same fragment.
                FilterSelectListener itemClickListener = new FilterSelectListener(hostFragment);
                // If a fragment with this tag is already in the child fragment manager, the click
                // is ignored, so a tap while the dialog is present opens no second copy.
                if (childFragmentManager.findFragmentByTag("CharginStationFilterFragment") != null) {
                    return;
                }
                // A new dialog instance is created for each show. Its filter and listener are
                // set before each show so it reflects the current selection.
                ChargingStationFilterFragment filterFragment = new ChargingStationFilterFragment();
                filterFragment.chargerType = selectedFilter;
                filterFragment.itemClickListener = itemClickListener;
                filterFragment.show(childFragmentManager, "CharginStationFilterFragment");
                return;
            }
            // Every action value other than 0 lands here, not just 1.
            default: {
                ChargingStationsFragment hostFragment = this.owner;
                int defaultIndex = ChargingStationsFragment.DEFAULT_INDEX;
                hostFragment.requestDeviceLocation();
                return;
            }
        }
    }
}
