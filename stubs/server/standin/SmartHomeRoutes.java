// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Smart home (SmartHomeActivity). Section "messages" -> "smartHome" of seed.json: "devices" (the thermostat
 * makes a user can add: DeviceID, DeviceName, IsActive), "thermostats" (the users' saved thermostats: AccountNumber,
 * UserId, DeviceID, DeviceName, RefreshToken) and "honeywell" (the make's side: the code its sign-in page gives,
 * the tokens it issued, and its locations with their thermostats' state). app.smarthome.SmartHomeResponseParser
 * reads every answer through parseDataResponse ("result" envelope) but SetThermostat's (parseStatusCodeResponse).
 * The make's sign-in page is a sign-in service: SIGN_IN is a plain stand-in page that shows the authorization code
 * the user types into the app. ECOBEE_PIN issues the PIN the user enters in ecobee's portal.
 */
public final class SmartHomeRoutes implements Routes {
    public static final String DEVICES = "/API/SmartHome/GetSmartDevices";
    public static final String SAVED_THERMOSTAT = "/API/SmartHome/CheckUserThermostatInDb";
    public static final String THERMOSTAT_URL = "/API/SmartHome/GetThermostatURL";
    public static final String SIGN_IN = "/StandIn/Honeywell/SignIn";
    public static final String TOKEN = "/API/HoneyWell/GetTokenNet";
    public static final String SAVE_TOKEN = "/API/HoneyWell/SaveRefreshToken";
    public static final String EXISTING_TOKEN = "/API/HoneyWell/GetExistingToken";
    public static final String REFRESH_TOKEN = "/API/HoneyWell/GetHoneyWellRefreshToken";
    public static final String LOCATIONS = "/API/HoneyWell/GetAllLocations";
    public static final String SET_THERMOSTAT = "/API/HoneyWell/SetThermostat";
    public static final String ECOBEE_PIN = "/API/SmartHome/RequestPinMob";

    private State state;
    private int issued;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(DEVICES, r -> Reply.json(Envelopes.result(table(home().getAsJsonArray("devices"), null))));
        s.on(SAVED_THERMOSTAT, r -> Reply.json(Envelopes.result(table(home().getAsJsonArray("thermostats"), r.field("AccountNumber", "")))));
        s.on(THERMOSTAT_URL, r -> {
            JsonObject urls = new JsonObject();
            String signIn = "http://" + r.header("Host") + SIGN_IN;
            urls.addProperty("HoneywellURL", signIn);
            urls.addProperty("NestURL", signIn);
            urls.addProperty("EcobeeURL", signIn);
            return Reply.json(Envelopes.result(urls));
        });
        s.on(SIGN_IN, r -> Reply.text(200, "Sign-in stand-in. Your authorization code: " + honeywell().get("signInCode").getAsString()));
        s.on(TOKEN, this::token);
        s.on(SAVE_TOKEN, this::saveToken);
        s.on(EXISTING_TOKEN, r -> {
            JsonArray tokens = new JsonArray();
            JsonObject saved = saved(r.field("AccountNumber", ""));
            if (saved != null) {
                JsonObject t = new JsonObject();
                t.addProperty("RefreshToken", saved.get("RefreshToken").getAsString());
                t.addProperty("AccessToken", "");
                t.addProperty("LoginToken", "");
                tokens.add(t);
            }
            return Reply.json(Envelopes.result(tokens));
        });
        s.on(REFRESH_TOKEN, r -> {
            synchronized (state) {
                if (!granted().has(r.field("RefreshToken", ""))) return Reply.json(Envelopes.resultFailure("The thermostat's sign-in has expired."));
                String access = "hw-access-" + (++issued);
                granted().addProperty(r.field("RefreshToken"), access);
                JsonObject o = new JsonObject();
                o.addProperty("access_token", access);
                return Reply.json(Envelopes.result(o));
            }
        });
        s.on(LOCATIONS, r -> {
            synchronized (state) {
                if (!signedIn(r.field("Token", ""))) return Reply.json(Envelopes.resultFailure("The thermostat's sign-in has expired."));
                return Reply.json(Envelopes.result(honeywell().getAsJsonArray("locations").deepCopy()));
            }
        });
        s.on(SET_THERMOSTAT, this::setThermostat);
        s.on(ECOBEE_PIN, r -> {
            // ecobee's app authorization: a new PIN for the user to enter in the make's portal, and its code.
            synchronized (state) {
                issued++;
                JsonObject pin = new JsonObject();
                pin.addProperty("ecobeePin", String.format(java.util.Locale.ROOT, "EB%02d-%04d", issued % 100, 1000 + issued * 37 % 9000));
                pin.addProperty("code", "eb-code-" + issued);
                JsonArray answer = new JsonArray();
                answer.add(pin);
                return Reply.json(Envelopes.result(answer));
            }
        });
    }

    /** The sign-in code gives a new access / refresh token pair. */
    private Reply token(Request r) {
        synchronized (state) {
            if (!honeywell().get("signInCode").getAsString().equals(r.field("Code", "").trim())) {
                return Reply.json(Envelopes.resultFailure("The authorization token is not valid."));
            }
            issued++;
            JsonObject o = new JsonObject();
            o.addProperty("access_token", "hw-access-" + issued);
            o.addProperty("refresh_token", "hw-refresh-" + issued);
            granted().addProperty("hw-refresh-" + issued, "hw-access-" + issued);
            return Reply.json(Envelopes.result(o));
        }
    }

    /** Saves (or replaces) the account's Honeywell thermostat with the refresh token the make issued. */
    private Reply saveToken(Request r) {
        synchronized (state) {
            String refresh = r.field("RefreshToken", "");
            String account = r.field("AccountNumber", "");
            if (!granted().has(refresh) || account.isEmpty()) return Reply.json(Envelopes.resultFailure("The thermostat could not be saved."));
            JsonObject saved = saved(account);
            if (saved == null) {
                saved = new JsonObject();
                home().getAsJsonArray("thermostats").add(saved);
            }
            saved.addProperty("AccountNumber", account);
            saved.addProperty("UserId", r.field("UserId", ""));
            saved.addProperty("DeviceID", "1");
            saved.addProperty("DeviceName", "Honeywell");
            saved.addProperty("IsActive", true);
            saved.addProperty("RefreshToken", refresh);
            return Reply.json(Envelopes.result(new JsonPrimitive("Saved")));
        }
    }

    /** Sets the mode, set points and fan mode of one device of a location: the next GetAllLocations shows them. */
    private Reply setThermostat(Request r) {
        synchronized (state) {
            JsonObject answer = new JsonObject();
            JsonObject device = signedIn(r.field("Token", "")) ? device(r.field("Location", ""), r.field("DeviceID", "")) : null;
            if (device == null) {
                answer.addProperty("Status", "0");
                answer.addProperty("Message", "The thermostat could not be reached.");
                return Reply.json(Envelopes.statusCode(answer));
            }
            JsonObject values = device.getAsJsonObject("changeableValues");
            values.addProperty("mode", r.field("Mode", values.get("mode").getAsString()));
            values.addProperty("heatSetpoint", Integer.parseInt(r.field("HeatSetPoint", values.get("heatSetpoint").getAsString())));
            values.addProperty("coolSetpoint", Integer.parseInt(r.field("CoolSetPoint", values.get("coolSetpoint").getAsString())));
            String fan = r.field("FanMode", "");
            if (!fan.isEmpty()) device.getAsJsonObject("settings").getAsJsonObject("fan").getAsJsonObject("changeableValues").addProperty("mode", fan);
            answer.addProperty("Status", "1");
            answer.addProperty("Message", "The thermostat is set to " + values.get("mode").getAsString() + ".");
            return Reply.json(Envelopes.statusCode(answer));
        }
    }

    private JsonObject device(String location, String deviceId) {
        for (JsonElement l : honeywell().getAsJsonArray("locations")) {
            if (!location.equals(l.getAsJsonObject().get("locationID").getAsString())) continue;
            for (JsonElement d : l.getAsJsonObject().getAsJsonArray("devices")) {
                if (deviceId.equals(d.getAsJsonObject().get("deviceID").getAsString())) return d.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean signedIn(String accessToken) {
        for (String refresh : granted().keySet()) {
            if (granted().get(refresh).getAsString().equals(accessToken)) return true;
        }
        return false;
    }

    private JsonObject saved(String account) {
        for (JsonElement e : home().getAsJsonArray("thermostats")) {
            if (account.equals(e.getAsJsonObject().get("AccountNumber").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject home() {
        JsonObject messages = state.object("messages");
        if (!messages.has("smartHome")) messages.add("smartHome", new JsonObject());
        JsonObject home = messages.getAsJsonObject("smartHome");
        if (!home.has("devices")) home.add("devices", new JsonArray());
        if (!home.has("thermostats")) home.add("thermostats", new JsonArray());
        return home;
    }

    private JsonObject honeywell() {
        JsonObject h = home().getAsJsonObject("honeywell");
        if (!h.has("granted")) h.add("granted", new JsonObject());
        return h;
    }

    /** refresh token -> its current access token. */
    private JsonObject granted() {
        return honeywell().getAsJsonObject("granted");
    }

    /** {"Table": rows}, only the rows of {@code account} when it is given; saved rows without their tokens. */
    private static JsonObject table(JsonArray rows, String account) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (account != null && !account.equals(row.get("AccountNumber").getAsString())) continue;
            JsonObject copy = new JsonObject();
            copy.add("DeviceID", row.get("DeviceID"));
            copy.add("DeviceName", row.get("DeviceName"));
            copy.add("IsActive", row.has("IsActive") ? row.get("IsActive") : new JsonPrimitive(true));
            out.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("Table", out);
        return data;
    }
}
