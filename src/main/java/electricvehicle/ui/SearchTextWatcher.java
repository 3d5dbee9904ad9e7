/*
 * Watches the station search field and acts only when its text becomes blank. It then restores the
 * fetched list as both the visible and base lists and sends it to the child that viewMode says is
 * shown. Non-blank text changes nothing here.
 */
package electricvehicle.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;

import java.util.ArrayList;
import java.util.Collection;

import listeners.ChargingStationListener;
import app.util.UiUtilsKt;

public final class SearchTextWatcher implements TextWatcher {
    public final ChargingStationsFragment fragment;

    public SearchTextWatcher(ChargingStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text;
        // A null sequence is treated as empty text, so it also counts as blank.
        if (s == null || (text = s.toString()) == null) {
            text = "";
        }

        if (UiUtilsKt.isBlank(text)) {
            Fragment fragment2 = fragment.getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
            Fragment fragment1 = fragment.getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");
            Collection<?> collection = fragment.fetchedStations;
            // With no fetched stations the current lists are kept, so clearing the field before
            // any results arrive changes nothing.
            if ((collection == null || collection.isEmpty()) ? true : false)
                return;

            ArrayList<ChargingStationUpdated> stations = fragment.fetchedStations;
            fragment.visibleStations = stations;
            // All three list fields now point at the same instance.
            fragment.allStations = stations;

            // viewMode 2 updates the list child; any other value updates the map child, and only
            // when that child exists and implements ChargingStationListener.
            if (fragment.viewMode == 2) {
                if (fragment2 instanceof  ChargingStationListener) {
                    ((ChargingStationListener)fragment2).onChargingStationsUpdated(stations);
                }
            } else if (fragment1 instanceof  ChargingStationListener) {
                ((ChargingStationListener)fragment1).onChargingStationsUpdated(stations);
            }
        }
    }
}
