/*
 * Robolectric tests of the smart-home screen after the device-make choice: adding a thermostat
 * with a sign-in code, refusing a wrong code, setting a saved thermostat's mode, a failed setting,
 * and the second make's PIN steps. chooseMake drives the add dialog to the chosen make's
 * instruction fragment. openSavedThermostat seeds the server's state before the screen opens, then
 * selects the saved device. Assertions read the server's JSON state through home and thermostat,
 * and shownIn reads only visible views, so waits never match hidden text. Each test gets its own
 * server, started in setUp and stopped in tearDown.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.smart_home.view.SmartHomeActivity;
import com.pelnelio.ugi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.thermostat.DeviceTypeDialog;
import app.thermostat.SelectThermostatFragment;
import standin.SmartHomeRoutes;
import standin.StandInServer;
import support.App;

/** SMART_HOME past the device choice: a Honeywell thermostat is added with the make's sign-in code, then set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ThermostatTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // A fresh server per test keeps the saved-thermostat list empty unless a test seeds it.
        server = StandInServer.start(0);
        GlobalAccess.instance.baseUrl = server.baseUrl();
        host.Device.prepare(GlobalAccess.instance);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The make's code gives tokens the server keeps for the account; back on SMART_HOME the thermostat is listed. */
    @Test
    public void honeywellThermostatIsAddedWithTheSignInCode() {
        SmartHomeActivity home = MessagesTest.openFromDashboard("SMART_HOME");
        // Row 0 of the make dialog is the first make; its fragment exposes the code field and the
        // sign-in link.
        SelectThermostatFragment select = chooseMake(home, 0);    // Honeywell
        // The code is typed straight into pinValidator's edit text, which the add button then
        // reads.
        select.pinValidator.editText.setText("HW-2468");
        select.getView().findViewById(R.id.btnAddThermostat).performClick();
        // The wait ends only once the saved list is visible and names the make. shownIn returns an
        // empty string while the list is hidden.
        App.await(() -> shownIn(home, R.id.rvSavedThermostats).contains("Honeywell"));
        // The saved record is read from the server's state, not from the screen, so the test
        // checks what was stored: its account number and device name.
        JsonObject saved = home().getAsJsonArray("thermostats").get(0).getAsJsonObject();
        assertEquals("100200300", saved.get("AccountNumber").getAsString());
        assertEquals("Honeywell", saved.get("DeviceName").getAsString());
    }

    /** A code the make's sign-in page did not give is refused: the failure is shown, nothing is saved. */
    @Test
    public void wrongSignInCodeIsRefused() {
        SmartHomeActivity home = MessagesTest.openFromDashboard("SMART_HOME");
        SelectThermostatFragment select = chooseMake(home, 0);    // Honeywell
        // This code is one the server did not issue for the make's sign-in, so the add must be
        // refused.
        select.pinValidator.editText.setText("HW-0000");
        select.getView().findViewById(R.id.btnAddThermostat).performClick();
        App.await(() -> App.dialogText().contains("The authorization token is not valid."));
        // Zero SAVE_TOKEN hits shows the refusal comes before any attempt to store tokens for the
        // account.
        assertEquals(0, server.hits(SmartHomeRoutes.SAVE_TOKEN));
        assertEquals(0, home().getAsJsonArray("thermostats").size());
    }

    /** A saved thermostat opens with its state from the make; choosing Cool and saving sets the device. */
    @Test
    public void savedThermostatIsSetToCool() {
        SmartHomeActivity home = openSavedThermostat();
        // Cool is chosen on the thermostat's mode control; the change is sent only when the set
        // button is pressed next.
        home.findViewById(R.id.rlCool).performClick();
        home.findViewById(R.id.btnSetThermostatValues).performClick();
        App.await(() -> App.dialogText().contains("The thermostat is set to Cool."));
        // The mode is read back from the make's device state on the server, after the confirmation
        // dialog has appeared.
        assertEquals("Cool", thermostat().get("mode").getAsString());
        // The heat setpoint is pinned at 68 alongside the new mode.
        assertEquals(68, thermostat().get("heatSetpoint").getAsInt());
    }

    /** A setting the make does not take shows the failure, and the thermostat keeps its mode. */
    @Test
    public void failedSettingShowsTheFailure() {
        SmartHomeActivity home = openSavedThermostat();
        // failNext affects only the next SET_THERMOSTAT call. It is armed after
        // openSavedThermostat, so the loading calls made while opening are not affected.
        server.failNext(SmartHomeRoutes.SET_THERMOSTAT, 500);
        home.findViewById(R.id.rlCool).performClick();
        home.findViewById(R.id.btnSetThermostatValues).performClick();
        App.await(() -> App.dialogText().contains("the service is unavailable"));
        // The device's mode on the server is still Heat, so the failed call changed nothing.
        assertEquals("Heat", thermostat().get("mode").getAsString());
    }

    /** The account's saved Honeywell thermostat, opened from the SMART_HOME list with the make's state. */
    private SmartHomeActivity openSavedThermostat() {
        // The saved row is added to the server's thermostats array before the screen opens,
        // because the list is fetched when the smart-home screen loads.
        JsonObject row = new JsonObject();
        row.addProperty("AccountNumber", "100200300");
        row.addProperty("DeviceID", "1");
        row.addProperty("DeviceName", "Honeywell");
        row.addProperty("RefreshToken", "hw-refresh-0");
        home().getAsJsonArray("thermostats").add(row);
        JsonObject granted = new JsonObject();
        // The granted map pairs the saved refresh token with an access token, so the server
        // accepts the make's state calls for this device.
        granted.addProperty("hw-refresh-0", "hw-access-0");
        home().getAsJsonObject("honeywell").add("granted", granted);

        SmartHomeActivity home = MessagesTest.openFromDashboard("SMART_HOME");
        // The wait for the list ensures the view holder at position 0 exists before the click
        // below.
        App.await(() -> shownIn(home, R.id.rvSavedThermostats).contains("Honeywell"));
        RecyclerView list = home.findViewById(R.id.rvSavedThermostats);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The room type text comes from the make's device state, so its appearance means the
        // device's details have loaded.
        App.await(() -> shownIn(home, R.id.txtRoomType).contains("Living room"));
        return home;
    }

    private JsonObject thermostat() {
        // Walks honeywell.locations[0].devices[0].changeableValues in the server's state. A
        // missing level throws instead of returning null.
        return home().getAsJsonObject("honeywell").getAsJsonArray("locations").get(0).getAsJsonObject()
                .getAsJsonArray("devices").get(0).getAsJsonObject().getAsJsonObject("changeableValues");
    }

    /** ecobee: the make's PIN is asked for and shown in the steps, to be entered in ecobee's portal. */
    @Test
    public void ecobeeShowsThePinToEnter() {
        SmartHomeActivity home = MessagesTest.openFromDashboard("SMART_HOME");
        // Row 1 is the second make; choosing it makes exactly one ECOBEE_PIN request.
        chooseMake(home, 1);    // ecobee
        assertEquals(1, server.hits(SmartHomeRoutes.ECOBEE_PIN));
        // The fourth instruction must show the PIN in single quotes for the user to enter on the
        // make's own site.
        assertTrue(shownIn(home, R.id.txt_instruction_four), shownIn(home, R.id.txt_instruction_four).contains("'EB01-1037'"));
    }

    /** SMART_HOME -> add -> the make of that row -> Next: the make's instructions with the authorization field. */
    private SelectThermostatFragment chooseMake(SmartHomeActivity home, int row) {
        // Adding waits until the saved-thermostat request has gone out, so the tap does not race
        // the screen's first load.
        App.await(() -> server.hits(SmartHomeRoutes.SAVED_THERMOSTAT) > 0);
        home.findViewById(R.id.btnAddSmart).performClick();
        // The make chooser is a fragment found by its ItemSelectionDialog tag, and it is shown
        // asynchronously.
        App.await(() -> home.getSupportFragmentManager().findFragmentByTag("ItemSelectionDialog") != null);
        DeviceTypeDialog dialog = (DeviceTypeDialog) home.getSupportFragmentManager().findFragmentByTag("ItemSelectionDialog");
        // The wait covers both the dialog's list being inflated and the requested row being bound;
        // either can be missing right after the dialog appears.
        App.await(() -> dialog.findChildView(R.id.recyclerViewFolderList) != null
                && ((RecyclerView) dialog.findChildView(R.id.recyclerViewFolderList)).findViewHolderForAdapterPosition(row) != null);
        RecyclerView makes = (RecyclerView) dialog.findChildView(R.id.recyclerViewFolderList);
        makes.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The loop is drained so the row's selection is applied before Next reads it.
        App.idle();
        dialog.findChildView(R.id.btnNext).performClick();
        // All three conditions must hold: the instruction fragment is added, the make's URL has
        // been fetched, and its title text is on screen.
        App.await(() -> home.getSupportFragmentManager().findFragmentByTag("SELECT_THERMOSTAT") != null
                && server.hits(SmartHomeRoutes.THERMOSTAT_URL) > 0
                && shownIn(home, R.id.tvTitleDesc).contains("Learn"));
        SelectThermostatFragment select = (SelectThermostatFragment) home.getSupportFragmentManager().findFragmentByTag("SELECT_THERMOSTAT");
        assertNotNull(select.pinValidator);
        // The sign-in link must end with the server's SIGN_IN route; this is checked for every
        // make chosen.
        assertTrue(select.honeywellLink, select.honeywellLink.endsWith(SmartHomeRoutes.SIGN_IN));
        return select;
    }

    private static String shownIn(SmartHomeActivity home, int id) {
        View view = home.findViewById(id);
        // A missing or hidden view yields an empty string, so contains-based waits keep waiting
        // rather than matching text the user cannot see.
        return view == null || !view.isShown() ? "" : App.textOf(view);
    }

    private JsonObject home() {
        // Every state read and seed in this class goes through messages.smartHome in the server's
        // JSON.
        return server.state().object("messages").getAsJsonObject("smartHome");
    }
}
