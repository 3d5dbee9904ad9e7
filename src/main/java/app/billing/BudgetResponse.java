/*
 * Builds a budget model from one JSON reply. Each entry of the budget array becomes a RangeStats
 * with month, year, usage, budget and zip average, and each colour-code entry becomes a Reference
 * holding only its ConfigValue. The monthly-budget array sets monthlyBudget. Missing arrays and
 * null entries are read as empty, so absent keys never make parse fail, though json itself must
 * not be null.
 */
package app.billing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BudgetResponse {
    /** The monthly budget under the name the switch classes read (DispatchingObserver case 3). */
    public AmountHolder getBudget() { return monthlyBudget; }

    public static final BudgetResponse parse(JSONObject json) {

        BudgetResponse response = new BudgetResponse();
        JSONArray budgetData = json.optJSONArray("_BillingGetMyBudgetBillData");

        if (budgetData == null) {
            budgetData = new JSONArray();
        }

        response.budgetItems = new ArrayList(budgetData.length());
        int count = budgetData.length();

        // Numbers missing from an entry come back from optInt as 0 and from optDouble as NaN, so a
        // sparse entry still adds a RangeStats.
        for (int i = 0; i < count; ++i) {
            ArrayList<RangeStats> items = response.budgetItems;
            JSONObject itemObj = budgetData.optJSONObject(i);
            RangeStats item = new RangeStats();
            JSONObject dataObj = itemObj != null ? itemObj : new JSONObject();
            item.month = dataObj.optInt("MOD");
            item.year = dataObj.optInt("YOD");
            item.usage = dataObj.optDouble("CurrentConsumed");
            item.budget = dataObj.optDouble("MonthlyBudget");
            item.zipAverage = dataObj.optDouble("ZipConsumed");
            items.add(item);
        }

        JSONArray codeData = json.optJSONArray("_GetColorCode");

        if (codeData == null) {
            codeData = new JSONArray();
        }

        response.colorCodes = new ArrayList(codeData.length());
        int codeCount = codeData.length();

        // Each colour-code entry adds one Reference, in array order; a missing ConfigValue gives
        // an empty string.
        for (int i = 0; i < codeCount; ++i) {
            ArrayList<Reference> codes = response.colorCodes;
            JSONObject codeObj = codeData.optJSONObject(i);
            Reference ref = new Reference();
            JSONObject codeContent = codeObj != null ? codeObj : new JSONObject();
            codeContent.optInt("ConfigID");
            codeContent.optString("ModuleName");
            codeContent.optString("ConfigOption");
            ref.value = codeContent.optString("ConfigValue");
            codes.add(ref);
        }

        JSONArray monthlyData = json.optJSONArray("_BillingGetMyBudgetBillMonthlybudgetData");

        if (monthlyData == null) {
            monthlyData = new JSONArray();
        }

        int monthlyCount = monthlyData.length();

        // Each pass replaces monthlyBudget, so only the last entry of the array is kept, and an
        // empty array leaves monthlyBudget null.
        for (int i = 0; i < monthlyCount; ++i) {
            JSONObject monthObj = monthlyData.optJSONObject(i);
            AmountHolder monthHolder = new AmountHolder();
            JSONObject monthContent = monthObj != null ? monthObj : new JSONObject();
            monthHolder.amount = monthContent.optDouble("Monthlybudget");
            monthContent.optBoolean("Notify");
            monthContent.optString("NotifyText");
            response.monthlyBudget = monthHolder;
        }

        return response;
    }

    /**
     * All three are set only by parse; a BudgetResponse made with new leaves them null.
     */
    public ArrayList<RangeStats> budgetItems;
    public AmountHolder monthlyBudget;
    public ArrayList<Reference> colorCodes;
}
