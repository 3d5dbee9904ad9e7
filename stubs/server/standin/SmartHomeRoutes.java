// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Smart home (issue 8, SmartHomeActivity). Section "messages" -> "smartHome" of seed.json: "devices" (the thermostat
 * makes a user can add: DeviceID, DeviceName, IsActive) and "thermostats" (the user's saved thermostats, rows of
 * CheckUserThermostatInDb). app.smarthome.SmartHomeResponseParser reads both through parseDataResponse as {"Table": rows}.
 */
public final class SmartHomeRoutes implements Routes {
    public static final String DEVICES = "/API/SmartHome/GetSmartDevices";
    public static final String SAVED_THERMOSTAT = "/API/SmartHome/CheckUserThermostatInDb";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(DEVICES, r -> Reply.json(Envelopes.result(table("devices"))));
        s.on(SAVED_THERMOSTAT, r -> Reply.json(Envelopes.result(table("thermostats"))));
    }

    private JsonObject table(String name) {
        JsonObject messages = state.object("messages");
        JsonObject home = messages.has("smartHome") ? messages.getAsJsonObject("smartHome") : new JsonObject();
        JsonObject data = new JsonObject();
        data.add("Table", home.has(name) ? home.getAsJsonArray(name).deepCopy() : new JsonArray());
        return data;
    }
}
