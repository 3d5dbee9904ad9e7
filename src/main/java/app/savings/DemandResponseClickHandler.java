/*
 * Opens the demand-response detail module for a tapped row: the AccountData is put into a Bundle
 * as a Serializable and handed to the fragment's ModuleNavigator.
 */
package app.savings;

import android.os.Bundle;

import app.data.AccountData;
import navigation.ModuleNavigator;

public final class DemandResponseClickHandler implements DemandResponseAdapter.DemandResponseClickListener {

    public final DemandResponseFragment fragment;

    public DemandResponseClickHandler(DemandResponseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AccountData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEMANDRESPONSEDATASET", data);
        ModuleNavigator navigator = this.fragment.getFragmentCommListener();
        // Without a navigator, the tap is ignored.
        if (navigator != null) {
            navigator.openModule("DR_DETAIL", bundle);
        }
    }
}
