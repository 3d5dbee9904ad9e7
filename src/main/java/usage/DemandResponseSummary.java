/*
 * Parses one demand-response object into a summary: dates come from the nested "Table1" object,
 * counts and totals from the top level, and two usage series are decoded from JSON-array strings.
 * Each series entry is tagged with its series name, and when exactly one series has entries the
 * other gets one blank entry, so both have at least one. allUsages then joins the series for
 * callers that want them together, while the separate lists stay available.
 */
package usage;

import java.util.ArrayList;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.util.UiUtilsKt.isNotBlank;
import static app.util.UiUtilsKt.nullToEmpty;

/**
 * Usage summary parsed from a response object, holding expected and actual series plus their
 * totals.
 */
public final class DemandResponseSummary {

    
    public  String fromDate="";
    public  String toDate="";
    /**
     * 0 when the key is missing or not a number.
     */
    public  int eventParticipants;
    public  double totalSaving;
    public  double totalExpected;
    /**
     * Totals are plain doubles, separate from the series; no sum of entries is computed here.
     */
    public  double totalActualUsage;

    /**
     * These start as empty lists; parse replaces a list only when its array has entries, and may
     * append one blank padding entry.
     */
    public  ArrayList<UsageEntry> expectedUsages = new ArrayList<>();
    public  ArrayList<UsageEntry> actualUsages = new ArrayList<>();
    /**
     * Filled by parse with all actual entries followed by all expected ones; it is empty only when
     * both series are.
     */
    public  ArrayList<UsageEntry> allUsages = new ArrayList<>();

    /**
     * Throws JSONException only when "Expected" or "Actual" is a non-blank string that is not a
     * JSON array text.
     */
    public static DemandResponseSummary parse(JSONObject jsonObject) throws JSONException {
        DemandResponseSummary summary = new DemandResponseSummary();
        // A missing or non-object "Table1" becomes an empty object, so the date fields fall back
        // to empty strings.
        JSONObject Table1=jsonObject.optJSONObject("Table1");
        if (Table1==null)
            Table1=new JSONObject();
        
        summary.fromDate = nullToEmpty(Table1.optString("FromDate"));
        summary.toDate = nullToEmpty(Table1.optString("ToDate"));

        // The campaign name is read but not stored.
        nullToEmpty(Table1.optString("CampaignName"));

        // Unlike the dates, the counts and totals are read from the top level, not from "Table1";
        // unparsable totals become 0.0.
        summary.eventParticipants = jsonObject.optInt("NumberOfEventParticipated",0);
        // For example "12.5" gives 12.5, and a missing key, read as "", gives 0.0.
        summary.totalSaving = UiUtilsKt.parseDoubleOr(nullToEmpty(jsonObject.optString("TotalSaving")),0.0);
        summary.totalExpected = UiUtilsKt.parseDoubleOr(nullToEmpty(jsonObject.optString("TotalExpected")),0.0);
        summary.totalActualUsage = UiUtilsKt.parseDoubleOr(nullToEmpty(jsonObject.optString("TotalActualUsage")),0.0);

        // "Expected" is read as a string and parsed as an array, so it arrives as embedded JSON
        // text.
        String expectedString = jsonObject.optString("Expected");
        // A missing "Expected" key yields "", which isNotBlank rejects, so the series stays empty.
        if (isNotBlank(expectedString)) {
            // Text that is not a JSON array throws JSONException here, so no summary is returned.
            JSONArray array = new JSONArray(expectedString);
            // An empty array leaves the default empty list in place rather than assigning a new
            // one.
            if (array.length() > 0) {
                // If every item is a non-object, this empty list still replaces the default, so
                // the series ends up empty.
                ArrayList<UsageEntry> list = new ArrayList<>();
                int length = array.length();
                for (int i=0;i<length;i++) {
                    JSONObject jsonObject1 = array.optJSONObject(i);
                    // Non-object array items are skipped, so the list can be shorter than the
                    // array.
                    if (jsonObject1 != null) {
                        UsageEntry entry = new UsageEntry();
                        
                        // optString gives "" when UsageDate is missing, so dates are never null.
                        entry.usageDate = jsonObject1.optString("UsageDate");
                        jsonObject1.optString("Label");
                        // A missing "TotalUsages" yields "0", keeping the field numeric-looking.
                        String totalUsages = jsonObject1.optString("TotalUsages", "0");
                        // This check cannot fail, because optString with a non-null fallback never
                        // returns null.
                        Intrinsics.checkNotNullExpressionValue(totalUsages, "jsonObject.optString(\"TotalUsages\", \"0\")");
                        entry.totalUsages = totalUsages;
                        entry.color = nullToEmpty(jsonObject1.optString("color"));
                        // The type is set here, not read from input; UsageEntry.getColor relies on
                        // it for its fallback color.
                        entry.type = "Expected";
                        list.add(entry);
                    }
                }
                summary.expectedUsages = list;
            }
        }

        String actualString = jsonObject.optString("Actual");
        if (isNotBlank(actualString)) {
            // Decoded the same way as the expected series, with each entry tagged "Actual";
            // malformed text throws likewise.
            JSONArray array = new JSONArray(actualString);
            if (array.length() > 0) {
                ArrayList<UsageEntry> list = new ArrayList<>();
                int length = array.length();
                for (int i=0;i<length;i++) {
                    JSONObject jsonObject1 = array.optJSONObject(i);
                    if (jsonObject1 != null) {
                        UsageEntry entry = new UsageEntry();
                        
                        entry.usageDate = jsonObject1.optString("UsageDate");
                        jsonObject1.optString("Label");
                        String totalUsages = jsonObject1.optString("TotalUsages", "0");
                        Intrinsics.checkNotNullExpressionValue(totalUsages, "jsonObject.optString(\"TotalUsages\", \"0\")");
                        entry.totalUsages = totalUsages;
                        entry.color = nullToEmpty(jsonObject1.optString("color"));
                        entry.type = "Actual";
                        list.add(entry);
                    }
                }
                summary.actualUsages = list;
            }
        }

        // When only one series has data, pad the other with a blank entry.
        if (summary.actualUsages.isEmpty() ^ summary.expectedUsages.isEmpty()) {
            if (summary.actualUsages.isEmpty()) {
                // The padding goes into the list already on the summary, which is the default
                // empty list when Actual had no entries.
                ArrayList<UsageEntry> actualUsages = summary.actualUsages;
                // An empty JSONObject makes the padding entry match a parsed entry with no fields:
                // empty date and color, usages "0".
                JSONObject jsonObject1 = new JSONObject();
                UsageEntry entry = new UsageEntry();
                
                entry.usageDate = jsonObject1.optString("UsageDate");
                jsonObject1.optString("Label");
                String totalUsages = jsonObject1.optString("TotalUsages", "0");
                Intrinsics.checkNotNullExpressionValue(totalUsages, "jsonObject.optString(\"TotalUsages\", \"0\")");
                entry.totalUsages = totalUsages;
                entry.color = nullToEmpty(jsonObject1.optString("color"));
                entry.type = "Actual";

                actualUsages.add(entry);
            } else if (summary.expectedUsages.isEmpty()) {
                ArrayList<UsageEntry> expectedUsages = summary.expectedUsages;
                JSONObject jsonObject1 = new JSONObject();
                UsageEntry entry = new UsageEntry();
                
                entry.usageDate = jsonObject1.optString("UsageDate");
                jsonObject1.optString("Label");
                String totalUsages = jsonObject1.optString("TotalUsages", "0");
                Intrinsics.checkNotNullExpressionValue(totalUsages, "jsonObject.optString(\"TotalUsages\", \"0\")");
                entry.totalUsages = totalUsages;
                entry.color = nullToEmpty(jsonObject1.optString("color"));
                entry.type = "Expected";

                expectedUsages.add(entry);
            }
        }

        // Actual entries come before expected ones in allUsages; padding must happen first so the
        // blank entry is included.
        summary.allUsages.addAll(summary.actualUsages);
        // For 2 actual and 3 expected entries, allUsages holds 5: indices 0 to 1 actual and 2 to 4
        // expected.
        summary.allUsages.addAll(summary.expectedUsages);
        return summary;
    }
}
