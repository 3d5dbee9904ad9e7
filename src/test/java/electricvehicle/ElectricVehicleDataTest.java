package electricvehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.lifecycle.LiveData;

import app.model.ChargingStation;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import standin.StandInServer;

/** The electric-vehicle requests, through the app's request stack and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ElectricVehicleDataTest {
    private StandInServer server;
    private ElectricVehicleViewModel viewModel;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        viewModel = new ElectricVehicleViewModel();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> T await(LiveData<T> data) {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return data.getValue();
    }

    /** A vehicle added from the catalog is in the user's list the next time it is loaded. */
    @Test
    public void addedVehicleIsListed() {
        viewModel.addUpdateElectricVehicle("", "2");
        assertNotNull(await(viewModel.addUpdateResult));
        viewModel.getElectricVehicle("");
        ArrayList<ChargingStation> vehicles = await(viewModel.electricVehicle);
        assertNotNull(vehicles);
        assertEquals(1, vehicles.size());
        assertEquals("Tesla Model 3", vehicles.get(0).name);
    }

    /** The station search keeps the matching stations and gives each a price and an availability colour. */
    @Test
    public void stationSearchFindsTheCity() {
        viewModel.searchChargingStations("Marietta");
        ArrayList<ChargingStationUpdated> stations = await(viewModel.searchResultList);
        assertNotNull(stations);
        assertEquals(1, stations.size());
        assertEquals("Marietta Square Lot", stations.get(0).getStationName());
        assertEquals("$0.25/kwh", stations.get(0).getPrice());
        assertEquals("g", stations.get(0).getChargerAvailabilityColor());
    }
}
