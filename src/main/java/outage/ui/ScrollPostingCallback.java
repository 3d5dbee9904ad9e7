/*
 * Address-selection callback for ChooseAddressFragment that posts a ScrollToPositionTask for the
 * chosen position onto the address RecyclerView, so the scroll runs after the work in progress
 * instead of inside the click.
 */
package outage.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import listeners.AddressSelectListener;

public final class ScrollPostingCallback implements AddressSelectListener {
    public final ChooseAddressFragment fragment;

    public ScrollPostingCallback(ChooseAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override // listeners.AddressSelectListener
    public void onAddressSelected(int position) {
        ((RecyclerView) this.fragment.findCachedView(R.id.rcvAddressList)).post(new ScrollToPositionTask(this.fragment, position));
    }
}
