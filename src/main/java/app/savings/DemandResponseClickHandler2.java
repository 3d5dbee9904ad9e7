package app.savings;

import android.os.Bundle;

import app.data.AccountData;
import navigation.ModuleNavigator;

/**
 * Opens the DR_DETAIL screen with the tapped item stored under "DEMANDRESPONSEDATASET".
 * AccountData must therefore be Serializable.
 */
public final class DemandResponseClickHandler2 implements DemandResponseAdapter.DemandResponseClickListener {

    public final DemandResponseFragment2 fragment;

    public DemandResponseClickHandler2(DemandResponseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AccountData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEMANDRESPONSEDATASET", data);
        ModuleNavigator navigator = this.fragment.getFragmentCommListener();
        // If the fragment has no navigator, the tap is dropped without any effect.
        if (navigator != null) {
            navigator.openModule("DR_DETAIL", bundle);
        }
    }
}
