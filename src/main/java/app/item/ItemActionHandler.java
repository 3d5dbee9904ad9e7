/*
 * Adapts a caller-owned list of DeviceItem objects to rows built from the device_type_item layout.
 * The list is read directly, so its current size and contents decide what is shown. The listener
 * field can be replaced after construction.
 */
package app.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.List;

import app.devices.ItemViewHolderBase;
import app.filepicker.EnrollClickListener;
import devices.DeviceItem;

/**
 * The smart home screen's list of the user's saved thermostats (the device-list adapter): one row per device, by
 * name; a row's click goes through app.filepicker.EnrollClickListener's default kind to {@link #listener} with the
 * device and its row position.
 */
public class ItemActionHandler extends RecyclerView.Adapter<ItemViewHolderBase> {
    public ItemActionListener listener;
    public final List<DeviceItem> items;

    public interface ItemActionListener {
        void onItemAction(DeviceItem item, int position);
    }

    public ItemActionHandler(List<DeviceItem> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolderBase(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolderBase holder, int position) {
        DeviceItem item = items.get(position);
        holder.name.setText(item.deviceName);
        // The selection view is hidden on every bind because recycled rows reuse the same holder.
        holder.selection.setVisibility(View.GONE);
        // A new click handler is made on each bind, carrying this bind's item and position; it
        // changes only when the row is bound again.
        holder.itemView.setOnClickListener(new EnrollClickListener(this, item, position, 3));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
