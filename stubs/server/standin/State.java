// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * The server's data, in memory: the JSON tree of seed.json, changed by requests and by tests.
 * Each routes class keeps its data in its own top-level section ({@link #object}, {@link #array}) and adds
 * its mutators here or in its routes. Every method locks this object; route handlers already run
 * under that lock, and tests that change {@link #root()} directly should do so in
 * {@code synchronized (state) { ... }}.
 */
public final class State {
    /** Master ids of the config lists start-up downloads (app: module ids of the handlers). */
    public static final String MASTER_SITE_STATUS = "1";
    public static final String MASTER_ALL_URL = "3";
    public static final String MASTER_FEATURES = "4";
    public static final String MASTER_VALIDATIONS = "6";
    public static final String MASTER_LABELS = "8";
    public static final String MASTER_LANGUAGES = "10";

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss.SSS").withZone(ZoneOffset.UTC);

    private final Path seed;
    private JsonObject root;

    State(Path seed) {
        this.seed = seed;
        reload();
    }

    /** Seed file: system property standin.seed, else stubs/server/seed.json under the working dir. */
    public static Path defaultSeed() {
        String p = System.getProperty("standin.seed");
        return p != null && !p.isBlank() ? Paths.get(p) : Paths.get("stubs", "server", "seed.json");
    }

    /** Back to the seed's contents. */
    public synchronized void reload() {
        try {
            root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in seed not readable: " + seed.toAbsolutePath()
                    + " (set -Dstandin.seed=... or run from the project root)", e);
        }
    }

    /** The whole live tree. */
    public synchronized JsonObject root() {
        return root;
    }

    /** Top-level object section, created empty when missing. */
    public synchronized JsonObject object(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            root.add(name, e);
        }
        return e.getAsJsonObject();
    }

    /** Top-level array section, created empty when missing. */
    public synchronized JsonArray array(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** First object in array section {@code name} whose {@code field} equals {@code value} (ignoring case), or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonElement e : array(name)) {
            if (!e.isJsonObject()) continue;
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- master data: one LastUpdated stamp per config list; a change stamps it anew ----

    /** Marks master list {@code masterId} as changed, so the app downloads it again. */
    public synchronized void touchMaster(String masterId) {
        JsonObject row = find("masterData", "MasterID", masterId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("MasterID", masterId);
            row.addProperty("ServiceName", "Master" + masterId);
            array("masterData").add(row);
        }
        String old = row.has("LastUpdated") ? row.get("LastUpdated").getAsString() : "";
        Instant now = Instant.now();
        String stamp = STAMP.format(now);
        // two changes within one millisecond must still give two different stamps
        while (stamp.equals(old)) {
            now = now.plusMillis(1);
            stamp = STAMP.format(now);
        }
        row.addProperty("LastUpdated", stamp);
    }

    // ---- start-up data ----

    /** Site status: "0" normal, "2" maintenance (the app then shows its maintenance dialog). */
    public synchronized void setSiteStatus(String status) {
        object("siteStatus").addProperty("Status", status);
        touchMaster(MASTER_SITE_STATUS);
    }

    public synchronized String siteStatus() {
        JsonElement s = object("siteStatus").get("Status");
        return s == null ? "0" : s.getAsString();
    }

    /** Maintenance window: start in UTC (ISO-8601, e.g. 2024-05-01T02:00:00Z), duration in hours, detail text. */
    public synchronized void setMaintenance(String status, String startUtc, int durationHours, String detail) {
        JsonObject s = object("siteStatus");
        s.addProperty("Status", status);
        s.addProperty("StartUtc", startUtc);
        s.addProperty("MDuration", String.valueOf(durationHours));
        s.addProperty("MDetail", detail);
        touchMaster(MASTER_SITE_STATUS);
    }

    /** Sets the text of label {@code key} (the app's ML_* string) in {@code languageCode}. */
    public synchronized void setLabel(String languageCode, String key, String text) {
        object("labels");
        JsonObject lang = root.getAsJsonObject("labels").getAsJsonObject(languageCode);
        if (lang == null) {
            lang = new JsonObject();
            root.getAsJsonObject("labels").add(languageCode, lang);
        }
        lang.addProperty(key, text);
        touchMaster(MASTER_LABELS);
    }

    /** The label's text, or null. */
    public synchronized String label(String languageCode, String key) {
        JsonObject lang = object("labels").getAsJsonObject(languageCode);
        JsonElement v = lang == null ? null : lang.get(key);
        if (v == null) return null;
        if (!v.isJsonObject()) return v.getAsString();
        JsonElement text = v.getAsJsonObject().get("Text");
        return text == null ? null : text.getAsString();
    }

    /** Turns a feature (hide/show list) on or off, adding it when unknown. */
    public synchronized void setFeature(String featureName, boolean enabled) {
        JsonObject f = find("features", "FeatureName", featureName);
        if (f == null) {
            f = new JsonObject();
            int max = 0;
            for (JsonElement e : array("features")) max = Math.max(max, e.getAsJsonObject().get("FeatureId").getAsInt());
            f.addProperty("FeatureId", max + 1);
            f.addProperty("FeatureName", featureName);
            array("features").add(f);
        }
        f.addProperty("Status", enabled);
        touchMaster(MASTER_FEATURES);
    }
}
