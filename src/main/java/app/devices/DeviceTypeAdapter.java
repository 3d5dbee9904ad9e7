/*
 * Shows the device types in a RecyclerView, binding each row to a name and a radio button that
 * reflects DeviceItem.selected. The adapter keeps the caller's own list, so any change to the
 * selected flags in that list shows up on the next bind.
 */
package app.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;

import app.util.ClickDispatcher;
import devices.DeviceItem;

/**
 * The device types of DeviceTypeDialog, one selectable row each; a row click selects that row only
 * (app.util.ClickDispatcher kind 26).
 */
public final class DeviceTypeAdapter extends RecyclerView.Adapter<ItemViewHolderBase> {
    /**
     * This is the list the caller passed in; the adapter neither copies nor sorts it.
     */
    public final ArrayList<DeviceItem> items;

    public DeviceTypeAdapter(ArrayList<DeviceItem> items) {
        this.items = items;
    }

    @Override
    public ItemViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_type_item, parent, false);
        return new ItemViewHolderBase(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolderBase holder, int position) {
        DeviceItem item = items.get(position);
        holder.name.setText(item.deviceName);
        holder.selection.setChecked(item.selected);
        // One listener serves both the row and its radio button, so either tap takes the same
        // path. It is rebuilt on every bind so it carries the holder now being shown.
        ClickDispatcher select = new ClickDispatcher(this, holder, 26);
        holder.itemView.setOnClickListener(select);
        holder.selection.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
