/*
 * Applies the filter chosen in ChargingStationFilterFragment to the parent
 * ChargingStationsFragment's station lists. It stores the choice, closes the sheet if it is
 * showing, rebuilds visibleStations from allStations, and pushes the result to whichever of the
 * list and map children exist. Each typed filter keeps a station only when its matching charger
 * field is non-null and non-empty.
 */
package electricvehicle.ui;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;

import java.util.ArrayList;

import listeners.ChargingStationListener;

public final class FilterSelectListener implements ChargingStationFilterFragment.SelectionCallback {
    public final ChargingStationsFragment fragment;

    public FilterSelectListener(ChargingStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(String filter) {
        fragment.selectedFilter = filter;
        // The sheet FilterHeaderClickListener showed, found by its tag, is closed if still shown.
        Fragment filterPopupFragment = fragment.getChildFragmentManager().findFragmentByTag("CharginStationFilterFragment");
        if (filterPopupFragment instanceof ChargingStationFilterFragment && filterPopupFragment.isVisible())
            ((ChargingStationFilterFragment) filterPopupFragment).clearViews();

        // "All" shares the allStations instance instead of copying it; an unknown filter leaves
        // visibleStations as it was but still pushes it below.
        switch (fragment.selectedFilter) {
            case "All": {

                fragment.visibleStations = fragment.allStations;
                break;
            }

            case "DC": {
                // Example: with three stations whose DC values are "2", "" and null, only the
                // first is kept, since an empty or null field both count as no charger.
                ArrayList<ChargingStationUpdated> chargingStationArrayList = new ArrayList<>();
                int size = fragment.allStations.size();
                for (int i = 0; i < size; i++) {
                    CharSequence charSequence = fragment.allStations.get(i).getDcFastCharger();
                    if (charSequence != null && charSequence.length() != 0)
                        chargingStationArrayList.add(fragment.allStations.get(i));
                }
                fragment.visibleStations = chargingStationArrayList;
                break;
            }

            case "Level2": {
                ArrayList<ChargingStationUpdated> chargingStationArrayList = new ArrayList<>();
                int size = fragment.allStations.size();
                for (int i = 0; i < size; i++) {
                    CharSequence charSequence = fragment.allStations.get(i).getLevel2();
                    if (charSequence != null && charSequence.length() != 0)
                        chargingStationArrayList.add(fragment.allStations.get(i));
                }
                fragment.visibleStations = chargingStationArrayList;
                break;
            }

            case "Level1": {
                ArrayList<ChargingStationUpdated> chargingStationArrayList = new ArrayList<>();
                int size = fragment.allStations.size();
                for (int i = 0; i < size; i++) {
                    CharSequence charSequence = fragment.allStations.get(i).getLevel1();
                    if (charSequence != null && charSequence.length() != 0)
                        chargingStationArrayList.add(fragment.allStations.get(i));
                }
                fragment.visibleStations = chargingStationArrayList;
                break;
            }

            default:
                break;
        }

        // Both children are updated whenever they are found by tag, so either one that still
        // exists shows the new list.
        Fragment fragment1 = fragment.getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
        Fragment fragment2 = fragment.getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");

        if (fragment2 instanceof ChargingStationListener) {
            ((ChargingStationListener)fragment2).onChargingStationsUpdated(fragment.visibleStations);
        }
        if (fragment1 instanceof ChargingStationListener) {
            ((ChargingStationListener)fragment1).onChargingStationsUpdated(fragment.visibleStations);
        }
    }
}
