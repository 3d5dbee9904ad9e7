/*
 * Opens SMART_HOME from the dashboard against a new server for each test and checks its device
 * flow. The screen requests the saved thermostat and the device list as it opens, and Add shows a
 * dialog naming the thermostat makes that the server lists. The second test makes the device
 * request fail before the screen opens and expects the failure text in a dialog.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.SmartHomeRoutes;
import standin.StandInServer;
import support.App;

/** SMART_HOME: adding a device offers the thermostat makes the server lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SmartHomeTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addDeviceOffersTheServersThermostats() {
        Activity home = MessagesTest.openFromDashboard("SMART_HOME");
        // The device count is read only after this wait, so the test relies on the devices request
        // having gone out by the time the saved-thermostat request has.
        App.await(() -> server.hits(SmartHomeRoutes.SAVED_THERMOSTAT) > 0);
        // Exactly one devices request is allowed while the screen opens.
        assertEquals(1, server.hits(SmartHomeRoutes.DEVICES));
        home.findViewById(R.id.btnAddSmart).performClick();
        // Waits until the dialog text includes a make, not just for a dialog, so the checks below
        // see the list already filled.
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("ecobee"));
        String shown = App.textOf(ShadowDialog.getLatestDialog());
        assertTrue(shown, shown.contains("Honeywell"));
        assertTrue(shown, shown.contains("ecobee"));
    }

    /** A failed device request shows the failure's text. */
    @Test
    public void failedDevicesShowTheFailure() {
        // The failure is set up before the screen opens, so the first devices request is the one
        // that fails.
        server.failNext(SmartHomeRoutes.DEVICES, 500);
        MessagesTest.openFromDashboard("SMART_HOME");
        App.await(() -> ShadowDialog.getLatestDialog() != null && App.textOf(ShadowDialog.getLatestDialog()).contains("the service is unavailable"));
        // The dialog text is passed as the assertion message, so a failing run shows what was
        // displayed.
        assertTrue(App.textOf(ShadowDialog.getLatestDialog()), App.textOf(ShadowDialog.getLatestDialog()).contains("the service is unavailable"));
    }
}
