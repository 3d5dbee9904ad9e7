/*
 * Builds a demand-response savings report from a JSON reply. One DrEvent is made for each object
 * in "r1", and the report totals and account savings come from the top-level object. The totals
 * and account savings are read only when "r1" is an array. When it is missing, the report keeps
 * all its field defaults even if the totals are present. Event fields are set only for keys that
 * exist, so absent keys keep the values the new objects start with.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import events.EventSaving;

public final class EnergySavingReport {
    /**
     * The three count strings start as "" and are replaced only when their key is present in the
     * reply.
     */
    public String currentYearPassed = "";
    public String totalOptIn = "";
    public String totalOptOut = "";
    /**
     * The defaults let callers read both savings objects even when the reply lacks the account
     * savings keys.
     */
    public EventSaving yearlySaving = new EventSaving();
    public EventSaving monthlySaving = new EventSaving(7);
    /**
     * Holds events in the same order as the "r1" array.
     */
    public List<DrEvent> events = new ArrayList<>();

    /**
     * Static factory: each call returns a new report, and input that is not an object where
     * getJSONObject expects one throws JSONException.
     */
    public static final EnergySavingReport parse(JSONObject json) throws JSONException {
        EnergySavingReport report = new EnergySavingReport();
        // optJSONArray gives null for a missing key or a non-array value, and that skips all of
        // the parsing below.
        JSONArray eventList = json.optJSONArray("r1");
        if (eventList != null) {
            int eventCount = eventList.length();

            for (int i = 0; i < eventCount; ++i) {
                DrEvent event = new DrEvent();
                // Throws JSONException if an element of "r1" is not an object.
                JSONObject jsobj = eventList.getJSONObject(i);
                String value;
                // Checking has first keeps the DrEvent's initial value when the key is absent,
                // rather than overwriting it with the "" that optString would return.
                if (jsobj.has("ProgramName")) {
                    value = jsobj.optString("ProgramName");
                    event.programName = value;
                }

                if (jsobj.has("CampaignUserEventId")) {
                    value = jsobj.optString("CampaignUserEventId");
                    event.campaignUserEventId = value;
                }

                if (jsobj.has("EventDate")) {
                    value = jsobj.optString("EventDate");
                    event.eventDate = value;
                }

                if (jsobj.has("CountDown")) {
                    value = jsobj.optString("CountDown");
                    event.countDown = value;
                }

                if (jsobj.has("OptStatus")) {
                    value = jsobj.optString("OptStatus");
                    event.optStatus = value;
                }

                if (jsobj.has("Duration")) {
                    value = jsobj.optString("Duration");
                    event.duration = value;
                }

                if (jsobj.has("EndDate")) {
                    value = jsobj.optString("EndDate");
                    event.endDate = value;
                }

                if (jsobj.has("Curtailment")) {
                    value = jsobj.optString("Curtailment");
                    event.curtailment = value;
                }

                // EventSaving 값이 객체이면 하위 세 값을 읽습니다. 하위 키가 없으면 optString이 빈 문자열을 돌려줍니다.
                if (jsobj.optJSONObject("EventSaving") != null) {
                    // Built only when "EventSaving" is an object; otherwise event.eventSaving
                    // keeps whatever DrEvent starts it with.
                    EventSaving eventSaving = new EventSaving(2);
                    value = jsobj.optJSONObject("EventSaving").optString("SavedUnits");
                    eventSaving.savedUnits = value;
                    value = jsobj.optJSONObject("EventSaving").optString("SavedAmount");
                    eventSaving.savedAmount = value;
                    value = jsobj.optJSONObject("EventSaving").optString("IncentiveEarned");
                    eventSaving.incentiveEarned = value;
                    event.eventSaving = eventSaving;
                }

                // The event is added even if none of its keys matched, so events always has one
                // entry for each element of "r1".
                report.events.add(event);
            }

            String value;
            // These reads happen after the loop but still inside the null check on "r1".
            if (json.has("CurrentYearPassed")) {
                value = json.optString("CurrentYearPassed");
                report.currentYearPassed = value;
            }

            if (json.has("TotalOptIn")) {
                value = json.optString("TotalOptIn");
                report.totalOptIn = value;
            }

            if (json.has("TotalOptOut")) {
                value = json.optString("TotalOptOut");
                report.totalOptOut = value;
            }

            // has() only shows that the key exists; getJSONObject then throws JSONException if its
            // value is not an object.
            if (json.has("AccountYearlySaving")) {
                EventSaving yearlySaving = new EventSaving();
                // Each of the three reads looks the object up again; a missing inner key gives "".
                value = json.getJSONObject("AccountYearlySaving").optString("SavedUnits");
                yearlySaving.savedUnits = value;
                value = json.getJSONObject("AccountYearlySaving").optString("SavedAmount");
                yearlySaving.savedAmount = value;
                value = json.getJSONObject("AccountYearlySaving").optString("IncentiveEarned");
                yearlySaving.incentiveEarned = value;
                report.yearlySaving = yearlySaving;
            }

            if (json.has("AccountMonthlySaving")) {
                // Mirrors the yearly block, but it starts from EventSaving(7), the same
                // constructor as the field default.
                EventSaving monthlySaving = new EventSaving(7);
                value = json.getJSONObject("AccountMonthlySaving").optString("SavedUnits");
                monthlySaving.savedUnits = value;
                value = json.getJSONObject("AccountMonthlySaving").optString("SavedAmount");
                monthlySaving.savedAmount = value;
                value = json.getJSONObject("AccountMonthlySaving").optString("IncentiveEarned");
                monthlySaving.incentiveEarned = value;
                report.monthlySaving = monthlySaving;
            }
        }

        return report;
    }
}
