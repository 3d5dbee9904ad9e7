/*
 * A callback that receives the full list of charging stations whenever it is updated.
 */
package listeners;

import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;

import java.util.ArrayList;

public interface ChargingStationListener {
    void onChargingStationsUpdated(ArrayList<ChargingStationUpdated> chargingStations);
}
