/*
 * Parses a bill's discount, recurring-charge and usage arrays into three lists, each holding one
 * placeholder entry per array element. fromJson runs the same pattern for each array. A missing
 * array becomes empty, and the list is sized to the array length. Each element yields one entry,
 * with an empty object used when the element is not a JSON object.
 */
package app.billing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;


public final class BillDetails
{
    /**
     * All three lists stay null until fromJson assigns them, because no constructor creates them.
     */
    public ArrayList<DialogListener> discountDetails;
    public ArrayList<LinkifyHelper> recurringDetails;
    public ArrayList<SessionManager> usageDetails;

    // The discount, recurring and usage entries: empty records, the parser reads each
    // item's fields and stores none (the decompiled names of one empty class).
    public static final class DialogListener {
    }

    public static final class LinkifyHelper {
    }

    public static final class SessionManager {
    }

    /**
     * Creates one entry per item of each detail array; the item fields are read but not stored.
     */
    public static final BillDetails fromJson(final JSONObject jsonObject) {
        // jsonObject must be non-null, since only the arrays inside it get substitutes.
        final BillDetails BillDetails = new BillDetails();
        JSONArray jsonArray = jsonObject.optJSONArray("listBillDiscountDetails");
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        // The list size always equals the array length, because an entry is added at every index,
        // including elements that are not JSON objects. An array of three items gives three
        // entries.
        BillDetails.discountDetails = new ArrayList<DialogListener>(jsonArray.length());
        for (int length = jsonArray.length(), i = 0; i < length; ++i) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item == null) {
                item = new JSONObject();
            }
            final DialogListener discount = new DialogListener();
            item.optString("recid");
            item.optString("Type");
            item.optString("AppliesTo");
            item.optString("Description");
            item.optString("Amount");
            BillDetails.discountDetails.add(discount);
        }
        // Each array is handled on its own, so a missing discount array leaves the recurring and
        // usage lists unaffected.
        JSONArray jsonArray2 = jsonObject.optJSONArray("listBillRecurringDetails");
        if (jsonArray2 == null) {
            jsonArray2 = new JSONArray();
        }
        BillDetails.recurringDetails = new ArrayList<LinkifyHelper>(jsonArray2.length());
        for (int length2 = jsonArray2.length(), j = 0; j < length2; ++j) {
            JSONObject item = jsonArray2.optJSONObject(j);
            if (item == null) {
                item = new JSONObject();
            }
            final LinkifyHelper recurring = new LinkifyHelper();
            item.optString("recid");
            item.optString("Description");
            item.optString("Period");
            item.optString("Rate");
            item.optString("Charge");
            BillDetails.recurringDetails.add(recurring);
        }
        JSONArray jsonArray3 = jsonObject.optJSONArray("listBillUsageDetail");
        if (jsonArray3 == null) {
            jsonArray3 = new JSONArray();
        }
        BillDetails.usageDetails = new ArrayList<SessionManager>(jsonArray3.length());
        for (int length3 = jsonArray3.length(), k = 0; k < length3; ++k) {
            JSONObject item = jsonArray3.optJSONObject(k);
            if (item == null) {
                item = new JSONObject();
            }
            final SessionManager usage = new SessionManager();
            item.optString("recid");
            item.optString("Tarrif");
            item.optString("Description");
            item.optString("Seq");
            item.optString("Consumption");
            item.optString("Rate");
            item.optString("Charge");
            BillDetails.usageDetails.add(usage);
        }
        return BillDetails;
    }
}
