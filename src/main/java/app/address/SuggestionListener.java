/*
 * Forwards the verified-address list's callbacks to VerifiedAddressSelectionDialogFragment. A
 * radio choice rebuilds the edited address, and using an address makes it current and redraws the
 * suggestion list.
 */
package app.address;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import account.form.RangeInputField;
import app.address.ui.VerifiedAddressAdapter;

/**
 * Implements {@link VerifiedAddressAdapter.VerifiedAddressListener} callbacks
 * for {@link VerifiedAddressSelectionDialogFragment}.
 */
public final class SuggestionListener implements VerifiedAddressAdapter.VerifiedAddressListener {

    public final VerifiedAddressSelectionDialogFragment host;

    public SuggestionListener(VerifiedAddressSelectionDialogFragment fragment) {
        host = fragment;
    }

    @Override
    public void onRadioSelected(RangeInputField address, String streetNumber) {
        int i = VerifiedAddressSelectionDialogFragment.DEFAULT_INDEX;
        host.buildEditedAddress(address, streetNumber);
    }

    @Override
    public void onUseAddress(RangeInputField address) {
        // The address is set both on the fragment and on its suggestion adapter before the refresh
        // below.
        host.setCurrentAddress(address);
        host.getSuggestionAdapter().selectedAddress = address;

        // requireView throws IllegalStateException when the fragment has no view; a missing
        // RecyclerView or adapter just skips the refresh.
        RecyclerView recyclerView = (RecyclerView) host.requireView().findViewById(R.id.rcvAddressSuggestion);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
