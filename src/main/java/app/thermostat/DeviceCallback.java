package app.thermostat;

import thermostatmodel.DeviceItem;

/**
 * Single-method callback receiving a chosen device item.
 */
public interface DeviceCallback {
    void accept(DeviceItem deviceItem);
}
