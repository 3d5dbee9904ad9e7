package devices;

import java.io.Serializable;

/**
 * One smart-home device (thermostat) as the portal lists it: DeviceID, DeviceName, IsActive, and
 * whether it is selected in the device-type list. Shown by its name.
 */
public final class DeviceItem implements Serializable {
    public String deviceId = "";
    public String deviceName = "";
    public boolean isActive;
    public boolean selected;

    @Override
    public String toString() {
        return deviceName;
    }
}
