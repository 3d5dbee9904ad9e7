/*
 * A Serializable device record passed between screens. Its Gson-based toString makes the object's
 * text its JSON form.
 */
package devices;

import java.io.Serializable;

/**
 * One smart-home device (thermostat) as the portal lists it: DeviceID, DeviceName, IsActive, and
 * whether it is selected in the device-type list. Its text is its JSON (deviceId, deviceName, ...): the chosen
 * make goes to SELECT_THERMOSTAT as that text, which SelectThermostatFragment reads with JSONObject("deviceName").
 */
public final class DeviceItem implements Serializable {
    public String deviceId = "";
    public String deviceName = "";
    public boolean isActive;
    public boolean selected;

    @Override
    public String toString() {
        // Gson writes the fields under their declared names (deviceId, deviceName, isActive,
        // selected), and readers of this text look values up by those names.
        return new com.google.gson.Gson().toJson(this);
    }
}
