// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The requests the app sends at start-up (startup/StartupViewModel and the id request every
 * logged-out request is preceded by). All but guest roles go through parseDataResponse, so they
 * answer {@link Envelopes#result}; guest roles go through parseResponse ({@link Envelopes#data}).
 */
public final class StartupRoutes implements Routes {
    public static final String GET_ID = "/API/UserLogin/GetId";
    public static final String SITE_STATUS = "/API/UserLogin/GetSiteStatus";
    public static final String MASTER_DATA = "/API/UserLogin/GetMasterDataStatus";
    public static final String ALL_URL = "/API/UserLogin/GetAllUrlInfo";
    public static final String FEATURES = "/API/UserLogin/GetSetFeature";
    public static final String VALIDATIONS = "/API/Configuration/GetSetValidationMob";
    public static final String MULTILINGUAL = "/API/Configuration/GetMultilingual";
    /** Not named in the app's code (its request is in a missing class): the app side must use this path. */
    public static final String LANGUAGES = "/API/Configuration/GetAllLanguageList";
    /** Not named in the app's code (its request is in a missing class): the app side must use this path. */
    public static final String GUEST_ROLES = "/API/Account/GetGuestRoles";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter MDATE = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(GET_ID, this::getId);
        s.on(SITE_STATUS, this::siteStatus);
        s.on(MASTER_DATA, r -> Reply.json(Envelopes.result(state.array("masterData").deepCopy())));
        s.on(ALL_URL, r -> Reply.json(Envelopes.result(state.object("urls").deepCopy())));
        s.on(FEATURES, this::features);
        s.on(VALIDATIONS, this::validations);
        s.on(MULTILINGUAL, this::multilingual);
        s.on(LANGUAGES, r -> Reply.json(Envelopes.result(wrap("ObjGetAllLanguageList", state.array("languages").deepCopy()))));
        s.on(GUEST_ROLES, r -> Reply.json(Envelopes.data(state.array("guestRoles").deepCopy())));
    }

    /**
     * USERLOGIN_GETID: a fresh token set per call (TokenHandler reads tokenId, key, saltValue,
     * encryptionKey). Issued sets are kept in state "issuedTokens" so other routes can look them up.
     * The keys are 32 hex characters: 32 bytes as UTF-8, 16 bytes hex-decoded, either way an AES key.
     */
    private Reply getId(Request r) {
        JsonObject token = new JsonObject();
        token.addProperty("tokenId", UUID.randomUUID().toString());
        token.addProperty("key", hex(16));
        token.addProperty("saltValue", hex(8));
        token.addProperty("encryptionKey", hex(16));
        JsonArray issued = state.array("issuedTokens");
        issued.add(token.deepCopy());
        while (issued.size() > 200) issued.remove(0);
        return Reply.json(Envelopes.result(token));
    }

    /**
     * GET_MAINTENANCE_TAG (DurationDetail: Status from Table1[0], MDate/MDuration/MDetail from
     * Table2[0]) and GET_MAINTAINANCE_TAG (Maintenance: the other way round) share this path, so
     * both tables carry the same complete row. MDate is the window's start in the caller's
     * offset (field "offset", minutes east of UTC such as "+330" or "-300").
     */
    private Reply siteStatus(Request r) {
        JsonObject s = state.object("siteStatus");
        JsonObject row = new JsonObject();
        row.addProperty("Status", str(s, "Status", "0"));
        row.addProperty("MDate", localStart(str(s, "StartUtc", ""), offsetMinutes(r.field("offset"))));
        row.addProperty("MDuration", str(s, "MDuration", "0"));
        row.addProperty("MDetail", str(s, "MDetail", ""));
        JsonObject data = new JsonObject();
        data.add("Table1", one(row));
        data.add("Table2", one(row.deepCopy()));
        return Reply.json(Envelopes.result(data));
    }

    /** GET_HIDE_SHOW_TAG: FeatureId "0" (or none) lists all features, another id only that one. */
    private Reply features(Request r) {
        String id = r.field("FeatureId", "0");
        JsonArray list = new JsonArray();
        for (JsonElement e : state.array("features")) {
            JsonObject f = e.getAsJsonObject();
            if (id.equals("0") || id.equals(str(f, "FeatureId", ""))) {
                JsonObject out = new JsonObject();
                out.addProperty("FeatureId", f.get("FeatureId").getAsInt());
                out.addProperty("FeatureName", str(f, "FeatureName", ""));
                out.addProperty("Status", f.has("Status") && f.get("Status").getAsBoolean());
                list.add(out);
            }
        }
        return Reply.json(Envelopes.result(wrap("objFeatureEnable", list)));
    }

    /**
     * MOBILE_VALIDATION_TAG: each control of state "validations" with its plain properties, and
     * each per-language property (an object such as {"EN": "...", "ES": "..."}) written as
     * name + LanguageCode, e.g. InvalidErrorMessageEN, in the requested language (else English).
     */
    private Reply validations(Request r) {
        String lang = r.field("LanguageCode", "EN").toUpperCase(Locale.ROOT);
        JsonArray controls = new JsonArray();
        for (JsonElement e : state.array("validations")) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().entrySet()) {
                JsonElement v = p.getValue();
                if (v.isJsonObject()) {
                    JsonObject byLang = v.getAsJsonObject();
                    JsonElement text = byLang.has(lang) ? byLang.get(lang) : byLang.get("EN");
                    if (text != null) out.addProperty(p.getKey() + lang, text.getAsString());
                } else {
                    out.add(p.getKey(), v.deepCopy());
                }
            }
            controls.add(out);
        }
        return Reply.json(Envelopes.result(wrap("ControlList", controls)));
    }

    /**
     * GET_MULTILINGUAL_TAG: one "Table" row per label and language of state "labels"
     * ({"EN": {"ML_Key": "text" or {"Text","Title","PlaceHolder","ErrorMessage","Module"}}}).
     * ControlId is the key the app looks up (its ML_* string), ControlText the text; a key that a
     * language lacks is answered with the default language's text. A "LanguageCode" field limits
     * the answer to that language.
     */
    private Reply multilingual(Request r) {
        String only = r.field("LanguageCode");
        JsonObject master = state.find("masterData", "MasterID", State.MASTER_LABELS);
        String stamp = master == null ? "" : str(master, "LastUpdated", "");
        JsonArray table = new JsonArray();
        for (Map.Entry<String, JsonElement> lang : state.object("labels").entrySet()) {
            if (only != null && !only.isBlank() && !only.equalsIgnoreCase(lang.getKey())) continue;
            JsonObject texts = state.object("labels").getAsJsonObject(defaultLanguage()).deepCopy();   // a key the language lacks: the default's text
            lang.getValue().getAsJsonObject().entrySet().forEach(e -> texts.add(e.getKey(), e.getValue()));
            for (Map.Entry<String, JsonElement> label : texts.entrySet()) {
                JsonElement v = label.getValue();
                JsonObject detail = v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
                String text = v.isJsonObject() ? str(detail, "Text", "") : v.getAsString();
                String placeholder = str(detail, "PlaceHolder", "");
                JsonObject row = new JsonObject();
                row.addProperty("ControlGuId", UUID.nameUUIDFromBytes((lang.getKey() + "/" + label.getKey()).getBytes(StandardCharsets.UTF_8)).toString());
                row.addProperty("ControlId", label.getKey());
                row.addProperty("ControlText", text);
                row.addProperty("ControlTitle", str(detail, "Title", ""));
                // fromJson reads "ControlPlaceholder", the Gson name is "ControlPlaceHolder": send both
                row.addProperty("ControlPlaceholder", placeholder);
                row.addProperty("ControlPlaceHolder", placeholder);
                row.addProperty("LanguageCode", lang.getKey());
                row.addProperty("ModuleGuId", str(detail, "Module", ""));
                row.addProperty("LastUpdated", stamp);
                row.addProperty("ErrorMessage", str(detail, "ErrorMessage", ""));
                table.add(row);
            }
        }
        return Reply.json(Envelopes.result(wrap("Table", table)));
    }

    // ---- helpers ----

    /** The code of the language state "languages" marks IsDefault, else EN. */
    private String defaultLanguage() {
        for (JsonElement e : state.array("languages")) {
            if (e.getAsJsonObject().has("IsDefault") && e.getAsJsonObject().get("IsDefault").getAsBoolean()) return str(e.getAsJsonObject(), "LanguageCode", "EN");
        }
        return "EN";
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String str(JsonObject o, String key, String fallback) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? fallback : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static JsonArray one(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** "+330", "-300", "330", "+05:30" -> minutes; anything else -> 0. */
    static int offsetMinutes(String offset) {
        if (offset == null || offset.isBlank()) return 0;
        String o = offset.trim();
        int sign = o.startsWith("-") ? -1 : 1;
        if (o.startsWith("-") || o.startsWith("+")) o = o.substring(1);
        try {
            if (o.contains(":")) {
                String[] hm = o.split(":");
                return sign * (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]));
            }
            return sign * Integer.parseInt(o);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String localStart(String startUtc, int offsetMinutes) {
        if (startUtc.isBlank()) return "";
        try {
            return MDATE.format(Instant.parse(startUtc).atOffset(ZoneOffset.ofTotalSeconds(offsetMinutes * 60)));
        } catch (java.time.DateTimeException e) { // includes DateTimeParseException
            return startUtc;
        }
    }
}
