/*
 * Bundles a ChargingStationUpdated with one label, value and unit, all set by the constructor; the
 * fields are public and can be replaced afterwards.
 */
package app.model;

import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;

public final class ChargingStationUpdateInfo {
    public ChargingStationUpdated station;
    public String label;
    public String value;
    public String unit;

    public ChargingStationUpdateInfo(ChargingStationUpdated station, String label, String value, String unit) {
        this.station = station;
        this.label = label;
        this.value = value;
        this.unit = unit;
    }
}
