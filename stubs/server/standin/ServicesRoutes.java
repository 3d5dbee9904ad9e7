// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Service requests (issue 8, ServiceActivity). Section "messages" -> "services" of seed.json: "holidays" (HolidayDate
 * rows) and "topics" (the service types a new request offers: ReasonId, ReasonName, ReasonDesc, TemplateID,
 * TemplateTypeId, ImageUrl), "submitted" (the user's requests to track), "saved" (forms saved for later). service.provider.ServiceResponseParser reads GET_SERVICE_TOPIC through
 * parseDataResponse: Data = {"Table1": holidays, "Table2": topics}.
 */
public final class ServicesRoutes implements Routes {
    public static final String TOPICS = "/API/Service/ServiceTopics";
    /** The user's submitted requests (TRACK_SERVICE_REQUEST; SERVICE_TRCKING_TAG goes through parseResponse, Gson TrackRequestResponse). */
    public static final String SUBMITTED = "/API/Service/GetSubmittedForms";
    /** The user's saved (not yet submitted) forms (SAVED_SERVICE_REQUEST; parseDataResponse, Data = the array). */
    public static final String SAVED = "/API/Service/GetSavedForms";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(TOPICS, r -> Reply.json(Envelopes.result(topics())));
        s.on(SUBMITTED, r -> Reply.json(Envelopes.data(submitted())));
        s.on(SAVED, r -> Reply.json(Envelopes.result(services().has("saved") ? services().getAsJsonArray("saved").deepCopy() : new JsonArray())));
    }

    private JsonObject services() {
        JsonObject messages = state.object("messages");
        return messages.has("services") ? messages.getAsJsonObject("services") : new JsonObject();
    }

    /** {"Status":1,"Message":"","Data": the "submitted" rows (SavedID, TrasactionID, ReasonName, SavedDate, Status...)}. */
    private JsonObject submitted() {
        JsonObject messages = state.object("messages");
        JsonObject services = messages.has("services") ? messages.getAsJsonObject("services") : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("Message", "");
        o.add("Data", services.has("submitted") ? services.getAsJsonArray("submitted").deepCopy() : new JsonArray());
        return o;
    }

    private JsonObject topics() {
        JsonObject messages = state.object("messages");
        JsonObject services = messages.has("services") ? messages.getAsJsonObject("services") : new JsonObject();
        JsonObject data = new JsonObject();
        data.add("Table1", services.has("holidays") ? services.getAsJsonArray("holidays").deepCopy() : new JsonArray());
        data.add("Table2", services.has("topics") ? services.getAsJsonArray("topics").deepCopy() : new JsonArray());
        return data;
    }
}
