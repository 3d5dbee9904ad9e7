package app.savings;

import android.os.Bundle;

import app.data.AccountData;
import app.navigation.ModuleNavigator;

/**
 * Opens the DR_DETAIL screen with the tapped item stored under "DEMANDRESPONSEDATASET".
 * AccountData must therefore be Serializable.
 */
public final class DemandResponseClickHandler2 implements DemandResponseAdapter.DemandResponseClickListener {

    public final DemandResponseFragment fragment;

    public DemandResponseClickHandler2(DemandResponseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AccountData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEMANDRESPONSEDATASET", data);
        ModuleNavigator navigator = this.fragment.getFragmentCommListener();
        // If the fragment has no navigator, the tap is dropped without any effect.
        if (navigator != null) {
            navigator.navigateTo("DR_DETAIL", bundle);
        }
    }
}
