// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Service requests (issue 8, ServiceActivity). Section "messages" -> "services" of seed.json: "holidays" (HolidayDate
 * rows) and "topics" (the service types a new request offers: ReasonId, ReasonName, ReasonDesc, TemplateID,
 * TemplateTypeId, ImageUrl). service.provider.ServiceResponseParser reads GET_SERVICE_TOPIC through
 * parseDataResponse: Data = {"Table1": holidays, "Table2": topics}.
 */
public final class ServicesRoutes implements Routes {
    public static final String TOPICS = "/API/Service/ServiceTopics";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(TOPICS, r -> Reply.json(Envelopes.result(topics())));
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
