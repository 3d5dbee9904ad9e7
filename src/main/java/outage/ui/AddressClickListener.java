/*
 * Click handler for one row of the address list that marks that row as selected in the adapter.
 */
package outage.ui;

import android.view.View;

public final class AddressClickListener implements View.OnClickListener {
    public final ServiceAddressAdapter adapter;
    public final int position;

    public AddressClickListener(ServiceAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectItem(this.position);
        // Rebinds every row so the list shows the new selection.
        this.adapter.notifyDataSetChanged();
    }
}
