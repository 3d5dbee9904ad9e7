package app.address;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import account.form.RangeInputField;
import suggestions.AddressSuggestionAdapter;

/**
 * Implements {@link AddressSuggestionAdapter.Listener} callbacks
 * for {@link VerifiedAddressSelectionDialogFragment}.
 */
public final class SuggestionListener implements AddressSuggestionAdapter.Listener {

    /**
     * Dialog fragment holding the current address and the suggestion adapter that this listener
     * updates.
     */
    public final VerifiedAddressSelectionDialogFragment host;

    public SuggestionListener(VerifiedAddressSelectionDialogFragment fragment) {
        host = fragment;
    }

    @Override
    public void onStreetNumberEntered(RangeInputField address, String streetNumber) {
        int i = VerifiedAddressSelectionDialogFragment.INIT_MARKER;
        host.buildEditedAddress(address, streetNumber);
    }

    @Override
    public void onSuggestionSelected(RangeInputField address) {
        // The host and the adapter must hold the same selected address, or the highlighted row and
        // the submitted address would differ.
        host.currentAddress = address;
        ((AddressSuggestionAdapter) host.suggestionAdapter.getValue()).selectedAddress = address;

        RecyclerView recyclerView = (RecyclerView) host._$_findCachedViewById(R.id.rcvAddressSuggestion);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // The whole list is redrawn because both the previous and the new selection rows
                // change.
                adapter.notifyDataSetChanged();
            }
        }
    }

}
