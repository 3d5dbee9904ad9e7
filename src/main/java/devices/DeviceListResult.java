/*
 * Holds the parsed device rows. The list starts empty and is filled in place.
 */
package devices;

import java.util.ArrayList;

/** The devices of the smart home device list answer (its "Table" rows). */
public final class DeviceListResult {
    public final ArrayList<DeviceItem> devices = new ArrayList<>();
}
