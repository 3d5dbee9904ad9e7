// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

/**
 * The electric-vehicle requests (electricvehicle/ElectricVehicleViewModel; parsed by
 * app/electricvehicle/ElectricVehicleApi). State section "electricVehicle" of seed.json:
 * "catalog" (the vehicles one can add: EVId, Name, ImagePath, BatteryStatus, DrivingRange, ...),
 * "vehicles" (UserId -> the EVIds the user added), "gpsStations" (charging locations near the
 * user, LocationItem fields) and "stations" (searchable charging stations, ChargingStationUpdated
 * fields). The user's list is the one that AddUpdateElectricVehicle last sent.
 */
public final class ElectricVehicleRoutes implements Routes {
    public static final String ADD_UPDATE = "/API/ElectricVehicle/AddUpdateElectricVehicle";
    public static final String VEHICLES = "/API/ElectricVehicle/GetElectricVehicle";
    public static final String CATALOG = "/API/ElectricVehicle/GetElectricVehicleMaster";
    public static final String GPS_STATIONS = "/API/ElectricVehicle/GetGPSChargingStation";
    public static final String SEARCH_STATIONS = "/SCM_10.0_S-ChargingStationsAPI/EV/SearchChargingStation";
    /** The stations around a point (ChargingStationsFragment; latitude, longitude, radius in miles): those within the radius, with their distance. */
    public static final String STATIONS = "/ChargingStationsAPI/EV/GetChargingStations";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        // this section's screen label texts (state "electricVehicle"."labels": ML_* key -> English text) join the label table
        if (state.object("electricVehicle").has("labels")) state.object("electricVehicle").getAsJsonObject("labels").entrySet().forEach(e -> state.setLabel("EN", e.getKey(), e.getValue().getAsString()));
        s.on(CATALOG, r -> Reply.json(Envelopes.data(section().getAsJsonArray("catalog").deepCopy())));
        s.on(VEHICLES, r -> Reply.json(Envelopes.data(vehiclesOf(r.field("UserId", "")))));
        s.on(ADD_UPDATE, this::addUpdate);
        s.on(GPS_STATIONS, r -> Reply.json(Envelopes.data(section().getAsJsonArray("gpsStations").deepCopy())));
        s.on(SEARCH_STATIONS, this::search);
        s.on(STATIONS, this::near);
    }

    private JsonObject section() {
        JsonObject o = state.object("electricVehicle");
        for (String key : new String[]{"catalog", "gpsStations", "stations"}) {
            if (!o.has(key)) o.add(key, new JsonArray());
        }
        if (!o.has("vehicles")) o.add("vehicles", new JsonObject());
        return o;
    }

    private JsonArray vehiclesOf(String userId) {
        JsonArray out = new JsonArray();
        JsonElement ids = section().getAsJsonObject("vehicles").get(userId);
        if (ids == null) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject vehicle = catalogEntry(id.getAsString());
            if (vehicle != null) out.add(vehicle.deepCopy());
        }
        return out;
    }

    private JsonObject catalogEntry(String evId) {
        for (JsonElement e : section().getAsJsonArray("catalog")) {
            if (e.getAsJsonObject().get("EVId").getAsString().equals(evId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Keeps ElectricVehicleId (one id, a comma-joined list, or "" for none) as the user's list: the app sends the whole
     * list, its own vehicles with the added ones (Add) or without the removed one (Remove). */
    private Reply addUpdate(Request r) {
        String sent = r.field("ElectricVehicleId", "").trim();
        JsonArray ids = new JsonArray();
        JsonObject answer = new JsonObject();
        for (String evId : sent.isEmpty() ? new String[0] : sent.split(",")) {
            if (catalogEntry(evId.trim()) == null) {
                answer.addProperty("Status", 0);
                answer.addProperty("Message", "Unknown vehicle.");
                return Reply.json(Envelopes.data(answer));
            }
            if (!ids.contains(new JsonPrimitive(evId.trim()))) ids.add(evId.trim());
        }
        section().getAsJsonObject("vehicles").add(r.field("UserId", ""), ids);
        answer.addProperty("Status", 1);
        answer.addProperty("Message", "Vehicle saved successfully.");
        return Reply.json(Envelopes.data(answer));
    }

    /** Stations whose name, city, zip or street contains searchText (ignoring case); all when blank. */
    private Reply search(Request r) {
        String text = r.field("searchText", "").toLowerCase(Locale.ROOT).trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : section().getAsJsonArray("stations")) {
            JsonObject station = e.getAsJsonObject();
            String hay = (str(station, "stationName") + " " + str(station, "city") + " " + str(station, "zip") + " "
                    + str(station, "streetAddress")).toLowerCase(Locale.ROOT);
            if (text.isEmpty() || hay.contains(text)) found.add(station.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("chargingStationData", found);
        return Reply.json(Envelopes.data(data));
    }

    private Reply near(Request r) {
        double lat = Double.parseDouble(r.field("latitude", "0")), lng = Double.parseDouble(r.field("longitude", "0"));
        double radius = Double.parseDouble(r.field("radius", "0"));
        JsonArray found = new JsonArray();
        for (JsonElement e : section().getAsJsonArray("stations")) {
            JsonObject station = e.getAsJsonObject().deepCopy();
            double dLat = Math.toRadians(station.get("latitude").getAsDouble() - lat);
            double dLng = Math.toRadians(station.get("longitude").getAsDouble() - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(station.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
            double miles = 2 * 3958.8 * Math.asin(Math.sqrt(h)); // haversine, Earth's mean radius in miles
            if (miles > radius) continue;
            station.addProperty("distance", Math.round(miles * 100) / 100.0);
            found.add(station);
        }
        JsonObject data = new JsonObject();
        data.add("chargingStationData", found);
        return Reply.json(Envelopes.data(data));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
