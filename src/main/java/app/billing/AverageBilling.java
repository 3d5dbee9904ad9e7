/*
 * Parses an average-billing response into a flag and a list of BudgetBilling contract entries.
 * fromJson reads IsAverageBilling, builds one entry per element of the Data array, then reverses
 * that list and appends it to the instance's contracts.
 */
package app.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.UiUtilsKt;

/**
 * Average billing flag and the {@link BudgetBilling} contract entries.
 */
public final class AverageBilling
{
    /**
     * This is false unless the payload's IsAverageBilling reads as true, because optBoolean
     * returns false for a missing key.
     */
    public boolean isAverageBilling;

    /**
     * Final, and created empty by the constructor. fromJson appends to this list rather than
     * replacing it.
     */
    public final List<BudgetBilling> contracts;

    public AverageBilling() {
        this.contracts = new ArrayList<BudgetBilling>();
    }

    /**
     * Parses a payload whose {@code Data} array lists the contract entries;
     * the entries are stored in reverse order.
     */
    public static AverageBilling fromJson(final JSONObject jsonObject) throws JSONException {
        // A missing "Data" array yields no contracts, and a
        // non-object element makes getJSONObject throw JSONException.
        final AverageBilling AverageBilling = new AverageBilling();
        AverageBilling.isAverageBilling = jsonObject.optBoolean("IsAverageBilling");
        jsonObject.optString("Message");
        jsonObject.optString("STATUS");
        final ArrayList<BudgetBilling> list = new ArrayList<BudgetBilling>();
        final JSONArray optJSONArray = jsonObject.optJSONArray("Data");
        for (int i = 0; optJSONArray != null && i < optJSONArray.length(); ++i) {
            final JSONObject jsonObj = optJSONArray.getJSONObject(i);
            // The mask 1023 is 0x3FF, which sets all ten default bits. Each string starts empty
            // and isSelected starts false before the payload values overwrite them.
            final BudgetBilling entry = new BudgetBilling(null, null, null, null, null, null, null, null, null, false, 1023);
            String nullToEmpty = jsonObj.optString("ContractType");
            entry.contractType = nullToEmpty;
            nullToEmpty = jsonObj.optString("contract");
            entry.contract = nullToEmpty;
            nullToEmpty = jsonObj.optString("contractAccountNumber");
            entry.contractAccountNumber = nullToEmpty;
            nullToEmpty = jsonObj.optString("startDate");
            entry.startDate = nullToEmpty;
            nullToEmpty = jsonObj.optString("endDate");
            entry.endDate = nullToEmpty;
            nullToEmpty = jsonObj.optString("amount");
            entry.amount = nullToEmpty;
            nullToEmpty = jsonObj.optString("message");
            entry.message = nullToEmpty;
            nullToEmpty = jsonObj.optString("bbPlanExists");
            entry.bbPlanExists = nullToEmpty;
            // notEligible is read only when bbPlanExists is blank. Otherwise it keeps the empty
            // string the constructor gave it.
            if (UiUtilsKt.isBlank(nullToEmpty)) {
                nullToEmpty = jsonObj.optString("notEligible");
                entry.notEligible = nullToEmpty;
            }
            list.add(entry);
        }
        // The list is reversed after the loop, so Data [A, B, C] ends up as contracts [C, B, A].
        Collections.reverse(list);
        AverageBilling.contracts.addAll(list);
        return AverageBilling;
    }
}
