/*
 * When a charging station is tapped, wraps it in a one-element list and asks the host fragment's
 * navigator to open "EV_CHARGING_STATION_DETAIL". The arguments are built from the station's
 * position, that list and false. If the fragment has no navigator, the tap does nothing.
 */
package electricvehicle.ui;

import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;

import ev.ui.ChargingStationAdapter;
import navigation.ModuleNavigator;
import app.filepicker.BaseFragment;

import java.util.ArrayList;

public final class ChargingStationSelectListener implements ChargingStationAdapter.StationClickListener {
    public final ChargingStationListFragment fragment;

    public ChargingStationSelectListener(ChargingStationListFragment chargingStationsFragment) {
        this.fragment = chargingStationsFragment;
    }

    @Override
    public void onStationClick(ChargingStationUpdated chargingStation) {
        // The list holds only the tapped station, so the detail screen receives just this one
        // entry even if the fragment shows many.
        ArrayList<ChargingStationUpdated> arrayList = new ArrayList<>();
        arrayList.add(chargingStation);
        BaseFragment baseFragment = this.fragment;
        int defaultIndex = ChargingStationListFragment.DEFAULT_INDEX;
        ModuleNavigator fragmentCommListener = baseFragment.getFragmentCommListener();
        if (fragmentCommListener != null) {
            fragmentCommListener.openModule("EV_CHARGING_STATION_DETAIL", ChargingStationDetailFragment.Companion.createArgs(chargingStation.getPosition(), arrayList, false));
        }
    }
}
