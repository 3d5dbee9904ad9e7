/*
 * Turns a location tapped in the list adapter into navigation. It asks the owning list fragment
 * for its navigator and opens the payment location detail screen with the argument bundle built
 * from the tapped MellaVex.
 */
package app.payment2;

import app.billing.MellaVex;

import app.billing.quicklinks.MellaVexAdapter;

import kotlin.jvm.internal.Intrinsics;

import navigation.ModuleNavigator;

public final class LocationClickListener implements MellaVexAdapter.LocationSelectionListener {

    public final MellaVexListFragment listFragment;

    public LocationClickListener(MellaVexListFragment fragment){
            listFragment = fragment;
    }

    @Override
    public void onLocationSelected(MellaVex location) {
        Intrinsics.checkNotNullParameter(location, "location");
        navigation.ModuleNavigator navigator = listFragment.getFragmentCommListener();
        // When the list fragment has no navigator, the tap is ignored.
        if(navigator != null){
            navigator.openModule("PAYMENT_LOCATION_DETAIL", MellaVexDetailFragment.newInstance(location));
        }
    }


}
