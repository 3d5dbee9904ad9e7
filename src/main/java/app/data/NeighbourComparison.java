/*
 * Parses a neighbour comparison reply into six lists and, through fromJson, three goal settings
 * and a yearly estimate. parse reads six arrays by required key and turns each element into a
 * NeighbourScore, ValueData, Recommendation or BillAddress, keeping array order. fromJson calls
 * parse first and then adds the optional goal objects, so a reply that lacks any required array
 * fails before the goal data is read. The class and its nested types are Serializable.
 */
package app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NeighbourComparison implements Serializable {
    /**
     * One NeighbourScore for each element of "_objNeighbourDetailsList".
     */
    public List<NeighbourScore> neighbourDetails;
    /**
     * This list and the next two share the ValueData shape but are filled from three separate
     * arrays.
     */
    public List<ValueData> yourConsumedDetails;
    public List<ValueData> neighboursConsumedDetails;
    public List<ValueData> allNeighboursConsumedDetails;
    public List<Recommendation> recommendations;
    /**
     * One BillAddress for each element of "_objBillAddressList".
     */
    public List<BillAddress> billAddresses;

    /** The goal-setting comparison EfficiencyRecommendationFragment shows (gas and power, gas, power) and the yearly estimate. */
    public GoalSetting currentYearGasPowerGoalSetting;
    public GoalSetting currentYearGasGoalSetting;
    public GoalSetting currentYearPowerGoalSetting;
    public YearlyEstimate yearlyEstimatedData;

    /** One year's goal against the neighbours' estimate: values and ranks as the server sends them. */
    public static final class GoalSetting implements Serializable {
        /**
         * Every string field is overwritten by from with optString, so a key missing from the
         * reply yields "".
         */
        public String displayYear = "";
        /**
         * A boxed Double, so null marks a missing key. For example, an absent key gives null, 12.5
         * gives 12.5, and a non-numeric value such as "abc" gives NaN, because optDouble falls
         * back to NaN.
         */
        public Double yearlyEstimatedPowerCostSetting;
        public String yearlyEstimatedValue = "";
        public String yearlyEstimatedRank = "";
        public String goalSetting = "";
        public String goalRank = "";
        public String myEffectiveGoalSetting = "";
        public String myEffectiveGoalRank = "";

        /**
         * Returns null for a missing object, so a goal field stays null instead of holding an
         * empty GoalSetting; callers must check for null.
         */
        static GoalSetting from(JSONObject json) {
            if (json == null) {
                return null;
            }
            GoalSetting goal = new GoalSetting();
            // A goal object that is present but empty gives a GoalSetting whose strings are all ""
            // and whose cost is null.
            goal.displayYear = json.optString("DisplayYear");
            goal.yearlyEstimatedPowerCostSetting = json.has("YearlyEstimatedPowerCostSetting") ? json.optDouble("YearlyEstimatedPowerCostSetting") : null;
            goal.yearlyEstimatedValue = json.optString("YearlyEstimatedValue");
            goal.yearlyEstimatedRank = json.optString("YearlyEstimatedRank");
            goal.goalSetting = json.optString("GoalSetting");
            goal.goalRank = json.optString("GoalRank");
            goal.myEffectiveGoalSetting = json.optString("MyEffectiveGoalSetting");
            goal.myEffectiveGoalRank = json.optString("MyEffectiveGoalRank");
            return goal;
        }
    }

    /** The yearly estimate: the gap between the user's usage and the goal. */
    public static final class YearlyEstimate implements Serializable {
        /**
         * Stays "" when the reply's estimate object lacks "GappedValueCaluclate".
         */
        public String gappedValueCaluclate = "";
    }

    /** The RECOMMENDATIONS reply (AppDataParser): the neighbour lists plus the goal settings. */
    public static NeighbourComparison fromJson(JSONObject json) throws JSONException {
        // parse must run first because it creates the instance and throws JSONException when any
        // of the six required arrays is missing.
        NeighbourComparison comparison = parse(json);
        comparison.currentYearGasPowerGoalSetting = GoalSetting.from(json.optJSONObject("CurrentYearGasPowerGoalSetting"));
        comparison.currentYearGasGoalSetting = GoalSetting.from(json.optJSONObject("CurrentYearGasGoalSetting"));
        comparison.currentYearPowerGoalSetting = GoalSetting.from(json.optJSONObject("CurrentYearPowerGoalSetting"));
        // yearlyEstimatedData is created only when this object is present; otherwise it stays
        // null.
        JSONObject estimate = json.optJSONObject("YearlyEstimatedData");
        if (estimate != null) {
            comparison.yearlyEstimatedData = new YearlyEstimate();
            comparison.yearlyEstimatedData.gappedValueCaluclate = estimate.optString("GappedValueCaluclate");
        }
        return comparison;
    }

    /**
     * All six lists start empty, so parse can append without checks, and an instance built
     * directly can be iterated safely.
     */
    public NeighbourComparison() {
        this.neighbourDetails = new ArrayList<>();
        this.yourConsumedDetails = new ArrayList<>();
        this.neighboursConsumedDetails = new ArrayList<>();
        this.allNeighboursConsumedDetails = new ArrayList<>();
        this.recommendations = new ArrayList<>();
        this.billAddresses = new ArrayList<>();
    }

    /**
     * The six getJSONArray calls run before any list is filled, so a missing or non-array key
     * throws JSONException and no partial result is returned.
     */
    public static final NeighbourComparison parse(JSONObject json) throws JSONException {
        NeighbourComparison responce = new NeighbourComparison();
        JSONArray neighbourdetailsJsonarray = json.getJSONArray("_objNeighbourDetailsList");
        JSONArray yourconsumeddetailsJsonarray = json.getJSONArray("_objYourConsumedDetailsList");
        JSONArray neighbourconsumedetailsJsonarray = json.getJSONArray("_objNeighboursConsumedDetailsList");
        JSONArray allneighbourconsumedetailsJsonarray = json.getJSONArray("_objAllNeighboursConsumedDetailsList");
        JSONArray recomendationdetailsJsonarray = json.getJSONArray("_objRecomandedDescriptionListList");
        JSONArray _objBillAddressList = json.getJSONArray("_objBillAddressList");
        // Each element must be a JSON object: optJSONObject returns null otherwise, and the
        // optString call that follows depends on a non-null result.
        int JNeighbourdetails = neighbourdetailsJsonarray.length();
        int i = 0;
        int j = JNeighbourdetails;

        while (i < j) {
            List<NeighbourScore> scores = responce.neighbourDetails;
            JSONObject jsonObject = neighbourdetailsJsonarray.optJSONObject(i);
            NeighbourScore score = new NeighbourScore();
            // Keys are read as the reply spells them; a missing key leaves the field "".
            String value = jsonObject.optString("You");
            score.you = value;
            value = jsonObject.optString("EffecientNeighbor");
            score.efficientNeighbour = value;
            value = jsonObject.optString("AllNeighbor");
            score.allNeighbour = value;
            jsonObject.optString("MaxScore");
            value = jsonObject.optString("Scale");
            score.scale = value;
            scores.add(score);
            ++i;
        }

        // The three ValueData loops read the same five keys, "MOD", "YOD", "PowerConsumed",
        // "GasConsumed" and "Type", each into its own list.
        int JYourConsumedDetails = yourconsumeddetailsJsonarray.length();

        for (i = 0; i < JYourConsumedDetails; ++i) {
            List<ValueData> v1 = responce.yourConsumedDetails;
            JSONObject jsonObject = yourconsumeddetailsJsonarray.optJSONObject(i);
            ValueData data = new ValueData();
            String value = jsonObject.optString("MOD");
            data.mod = value;
            value = jsonObject.optString("YOD");
            data.yod = value;
            value = jsonObject.optString("PowerConsumed");
            data.powerConsumed = value;
            value = jsonObject.optString("GasConsumed");
            data.gasConsumed = value;
            value = jsonObject.optString("Type");
            data.type = value;
            v1.add(data);
        }

        int JNeighbourConsumedDetails = neighbourconsumedetailsJsonarray.length();

        for (i = 0; i < JNeighbourConsumedDetails; ++i) {
            List<ValueData> v2 = responce.neighboursConsumedDetails;
            JSONObject jsonObject = neighbourconsumedetailsJsonarray.optJSONObject(i);
            ValueData data = new ValueData();
            String value = jsonObject.optString("MOD");
            data.mod = value;
            value = jsonObject.optString("YOD");
            data.yod = value;
            value = jsonObject.optString("PowerConsumed");
            data.powerConsumed = value;
            value = jsonObject.optString("GasConsumed");
            data.gasConsumed = value;
            value = jsonObject.optString("Type");
            data.type = value;
            v2.add(data);
        }

        int JAllNeighbourConsumedDetails = allneighbourconsumedetailsJsonarray.length();

        for (i = 0; i < JAllNeighbourConsumedDetails; ++i) {
            List<ValueData> v3 = responce.allNeighboursConsumedDetails;
            JSONObject jsonObject = allneighbourconsumedetailsJsonarray.optJSONObject(i);
            ValueData data = new ValueData();
            String value = jsonObject.optString("MOD");
            data.mod = value;
            value = jsonObject.optString("YOD");
            data.yod = value;
            value = jsonObject.optString("PowerConsumed");
            data.powerConsumed = value;
            value = jsonObject.optString("GasConsumed");
            data.gasConsumed = value;
            value = jsonObject.optString("Type");
            data.type = value;
            v3.add(data);
        }

        int JRecommendationDetails = recomendationdetailsJsonarray.length();

        // recommendations gets one Recommendation for each array element, so its size matches the
        // array length.
        for (i = 0; i < JRecommendationDetails; ++i) {
            List<Recommendation> recommendationList = responce.recommendations;
            JSONObject jsonObject = recomendationdetailsJsonarray.optJSONObject(i);
            Recommendation recommendation = new Recommendation();
            jsonObject.optString("RecommendationID");
            jsonObject.optString("Title");
            jsonObject.optString("Description");
            jsonObject.optString("ImageURL");
            jsonObject.optString("Diff");
            recommendationList.add(recommendation);
        }

        int JobjBillAddressList = _objBillAddressList.length();
        i = 0;

        // A missing "CompleteAddress" gives an address of "".
        while (i < JobjBillAddressList) {
            List<BillAddress> addressList = responce.billAddresses;
            JSONObject jsonObject = _objBillAddressList.optJSONObject(i);
            BillAddress billaddress = new BillAddress();
            String value = jsonObject.optString("CompleteAddress");
            billaddress.completeAddress = value;
            addressList.add(billaddress);
            ++i;
        }

        return responce;
    }
}
