/*
 * Turns an energy report reply into two lists: monthly rank entries from
 * "listEnergyReportResultsetOne" and area comparisons from "listEnergyReportResultsetTwo". Both
 * entry types are inner classes of AreaStats, so parse builds them through one AreaStats instance.
 * The getters hand out the same lists that parse filled.
 */
package app.data;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnergyReport {
    public ArrayList<AreaStats.RankEntry> rankings;
    public ArrayList<AreaStats.AreaComparison> areaStats;
    /** The names DispatchingObserver kind 16 reads: the rank history and the neighbour comparison. */
    public ArrayList<AreaStats.RankEntry> getRankHistory() { return rankings; } public ArrayList<AreaStats.AreaComparison> getNeighbourData() { return areaStats; }

    /**
     * Replaces both lists with new empty ones on every call, so parsing again discards earlier
     * entries. It returns this, which lets construction and parsing be chained.
     */
    public final EnergyReport parse(JSONObject json) throws JSONException {
        // This AreaStats object serves only as the enclosing instance that the report.new
        // expressions need to create RankEntry and AreaComparison.
        AreaStats report = new AreaStats();
        this.rankings = new ArrayList<>();
        this.areaStats = new ArrayList<>();
        // A missing key, or a value that is not an array, counts as length 0, so rankings ends up
        // empty rather than null.
        int len1 = json.optJSONArray("listEnergyReportResultsetOne") == null ? 0 : json.optJSONArray("listEnergyReportResultsetOne").length();

        int ava;
        int avb1;
        if (len1 > 0) {
            avb1 = json.optJSONArray("listEnergyReportResultsetOne").length();

            for (ava = 0; ava < avb1; ++ava) {
                ArrayList<AreaStats.RankEntry> rankList = this.rankings;
                if (rankList != null) {
                    // getJSONObject throws JSONException when an element is not an object. That
                    // aborts the parse and leaves rankings holding only the entries read before
                    // it.
                    JSONObject obj = json.optJSONArray("listEnergyReportResultsetOne").getJSONObject(ava);
                    AreaStats.RankEntry o = report.new RankEntry();
                    // optString returns "" for a missing key, so an entry lacking, say,
                    // "Difference" gets "" passed to its setter rather than null.
                    String avb = obj.optString("RankNo");
                    o.setRankNo(avb);
                    avb = obj.optString("Difference");
                    o.setDifference(avb);
                    avb = obj.optString("Month");
                    o.setMonth(avb);
                    avb = obj.optString("Year");
                    o.setYear(avb);
                    rankList.add(o);
                }
            }
        }

        // The second array follows the same rule: if it is absent or empty, areaStats stays empty,
        // whatever the first array held.
        if (json.optJSONArray("listEnergyReportResultsetTwo") != null && json.optJSONArray("listEnergyReportResultsetTwo").length() > 0) {
            avb1 = json.optJSONArray("listEnergyReportResultsetTwo").length();

            for (ava = 0; ava < avb1; ++ava) {
                ArrayList<AreaStats.AreaComparison> areaList = this.areaStats;
                if (areaList != null) {
                    JSONObject obj = json.optJSONArray("listEnergyReportResultsetTwo").getJSONObject(ava);
                    AreaStats.AreaComparison o = report.new AreaComparison();
                    o.setMonthYear(obj.optString("MonthYear"));
                    o.setAreaDefined(obj.optString("AreaDefined"));
                    o.setTotalHomes(obj.optString("TotalHomes"));
                    o.setAboveMeHomes(obj.optString("AboveMeHomes"));
                    o.setBelowMeHomes(obj.optString("BelowMeHomes"));
                    o.setAboveMe(obj.optString("AboveMe"));
                    o.setBelowMe(obj.optString("BelowMe"));
                    o.setMyDifference(obj.optString("MyDifference"));
                    areaList.add(o);
                }
            }
        }

        return this;
    }
}
