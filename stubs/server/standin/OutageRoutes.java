// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The outage lists the outage screens load (app/outage2/OutageDataProvider parses them; the bodies
 * are plain JSON, no envelope). Everything is computed from state section "outage" of seed.json:
 * "current" and "planned" are outage records as the app reads them (OutageData: Outageid, ZipCode,
 * Title, Area, STATUS, CustomerAffected, CityName, ... and "Points", their map outline),
 * "customersServed" the utility's customer count, "counties" the county rows (Name, Latitude,
 * Longitude, CustomersServed, "Cities": the city names in it, "ZipCodes": its zip codes). An outage
 * added to "current" is listed and counted in every answer.
 */
public final class OutageRoutes implements Routes {
    public static final String CURRENT = "/SCM_10.0_s-outage/json/CurrentOutage_EN.json";
    public static final String PLANNED = "/SCM_10.0_s-outage/json/PlannedOutage_EN.json";
    public static final String BY_COUNTY = "/SCM_10.0_s-outage/json/GetOutageSummery_C.json";
    public static final String BY_ZIP = "/SCM_10.0_s-outage/json/GetOutageSummery_Z.json";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        // this section's screen label texts (state "outage"."labels": ML_* key -> English text) join the label table
        if (state.object("outage").has("labels")) state.object("outage").getAsJsonObject("labels").entrySet().forEach(e -> state.setLabel("EN", e.getKey(), e.getValue().getAsString()));
        s.on(CURRENT, r -> Reply.json(outageTables(section().getAsJsonArray("current"))));
        s.on(PLANNED, r -> Reply.json(outageTables(section().getAsJsonArray("planned"))));
        s.on(BY_COUNTY, r -> Reply.json(byCounty("Cities", "CityName")));
        s.on(BY_ZIP, r -> Reply.json(byCounty("ZipCodes", "ZipCode")));
    }

    private JsonObject section() {
        JsonObject o = state.object("outage");
        if (!o.has("current")) o.add("current", new JsonArray());
        if (!o.has("planned")) o.add("planned", new JsonArray());
        if (!o.has("counties")) o.add("counties", new JsonArray());
        return o;
    }

    private int customersServed() {
        JsonElement n = section().get("customersServed");
        return n == null ? 0 : n.getAsInt();
    }

    /** Table: map points, Table1: outages, Table2: sections, listTotalOutage: the count. */
    private JsonObject outageTables(JsonArray outages) {
        JsonArray points = new JsonArray();
        JsonArray table1 = new JsonArray();
        for (JsonElement e : outages) {
            JsonObject outage = e.getAsJsonObject().deepCopy();
            JsonElement pts = outage.remove("Points");
            int order = 0;
            if (pts != null && pts.isJsonArray()) {
                for (JsonElement p : pts.getAsJsonArray()) {
                    JsonObject point = p.getAsJsonObject().deepCopy();
                    point.add("Outageid", outage.get("Outageid"));
                    point.add("ZipCode", outage.get("ZipCode"));
                    point.add("Circuit", outage.get("Circuit"));
                    point.addProperty("OrderBy", ++order);
                    points.add(point);
                }
            }
            table1.add(outage);
        }
        JsonObject section = new JsonObject();
        section.addProperty("CustomersServed", customersServed());
        JsonArray table2 = new JsonArray();
        table2.add(section);
        JsonObject total = new JsonObject();
        total.addProperty("TotalOutage", outages.size());
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject o = new JsonObject();
        o.add("Table", points);
        o.add("Table1", table1);
        o.add("Table2", table2);
        o.add("listTotalOutage", totals);
        return o;
    }

    /** One row per county; its children are its cities (or zip codes: {@code list}) with the current outages counted in
     * each (those whose {@code field} names it). */
    private JsonArray byCounty(String list, String field) {
        JsonArray current = section().getAsJsonArray("current");
        JsonArray rows = new JsonArray();
        for (JsonElement c : section().getAsJsonArray("counties")) {
            JsonObject county = c.getAsJsonObject();
            JsonObject row = item(county.get("Name").getAsString(), county);
            row.addProperty("CustomersServed", county.has("CustomersServed") ? county.get("CustomersServed").getAsInt() : 0);
            JsonArray children = new JsonArray();
            for (JsonElement city : county.getAsJsonArray(list)) {
                JsonObject child = item(city.getAsString(), county);
                for (JsonElement e : current) {
                    JsonObject outage = e.getAsJsonObject();
                    if (city.getAsString().equalsIgnoreCase(str(outage, field))) add(child, row, outage);
                }
                children.add(child);
            }
            row.add("Children", children);
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject item(String name, JsonObject from) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", name);
        o.addProperty("Title", name);
        o.add("Latitude", from.has("Latitude") ? from.get("Latitude") : from.get("OutageLatitude"));
        o.add("Longitude", from.has("Longitude") ? from.get("Longitude") : from.get("OutageLongitude"));
        o.addProperty("CustomersAffected", 0);
        o.addProperty("OutageCount", 0);
        return o;
    }

    /** Counts {@code outage} in the child row and in its group row. */
    private static void add(JsonObject child, JsonObject group, JsonObject outage) {
        int affected = outage.has("CustomerAffected") ? outage.get("CustomerAffected").getAsInt() : 0;
        for (JsonObject o : new JsonObject[]{child, group}) {
            o.addProperty("CustomersAffected", o.get("CustomersAffected").getAsInt() + affected);
            o.addProperty("OutageCount", o.get("OutageCount").getAsInt() + 1);
        }
        child.addProperty("Description", str(outage, "Area"));
        child.addProperty("Status", str(outage, "STATUS"));
        child.addProperty("StartTime", str(outage, "Outagedate"));
        child.addProperty("EstimatedRestoration", str(outage, "Restorationdate"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
