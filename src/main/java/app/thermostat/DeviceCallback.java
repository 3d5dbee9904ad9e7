package app.thermostat;

import devices.DeviceItem;

/**
 * Single-method callback receiving a chosen device item.
 */
public interface DeviceCallback {
    void accept(DeviceItem deviceItem);

    /** The same callback under the name the Next button's handler calls. */
    default void onDeviceSelected(DeviceItem deviceItem) {
        accept(deviceItem);
    }
}
