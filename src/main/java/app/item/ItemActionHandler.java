package app.item;

import devices.DeviceItem;

/**
 * A device row's action holder as app.filepicker.EnrollClickListener's default kind reads it: the
 * click goes to {@link #listener} with the device and its row position.
 */
public class ItemActionHandler {
    public ItemActionListener listener;

    public interface ItemActionListener {
        void onItemAction(DeviceItem item, int position);
    }
}
