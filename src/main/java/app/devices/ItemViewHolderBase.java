/*
 * Looks up the two views once, when the holder is created, so binding only has to set the text and
 * the checked state.
 */
package app.devices;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

/** A row of the device-type list: the device name and its selection mark. */
public final class ItemViewHolderBase extends RecyclerView.ViewHolder {
    public final TextView name;
    public final RadioButton selection;

    public ItemViewHolderBase(View itemView) {
        super(itemView);
        // Both lookups assume the inflated layout has these ids; DeviceTypeAdapter inflates
        // device_type_item.
        this.name = itemView.findViewById(R.id.tvDeviceName);
        this.selection = itemView.findViewById(R.id.rbDeviceSelected);
    }
}
