/*
 * Turns a JSON reply into a list of BudgetBill rows and a two-value summary. fromJson walks the
 * Table array, copying twelve text keys of each row into a new BudgetBill and numbering it from 1.
 * It then reads Saving and PeriodFrom from the first row of Table1 into an ObjectPair that
 * replaces the default summary. A missing or empty array leaves the matching part at its default:
 * an empty list, or a fresh pair built the same way as in the constructor.
 */
package app.data;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BudgetBillData {

    /**
     * first holds Saving and second holds PeriodFrom from Table1's first row. fromJson always
     * assigns a new pair here, even when Table1 is absent.
     */
    public androidx.appcompat.widget.ObjectPair summary;
    public ArrayList<BudgetBill> bills;

    public BudgetBillData() {
        this.summary = new androidx.appcompat.widget.ObjectPair(null, null, 3);
        this.bills = new ArrayList<>();
    }

    public static final BudgetBillData fromJson(JSONObject json) throws JSONException {
        BudgetBillData budgetBillData = new BudgetBillData();
        // optJSONArray gives null when the key holds something other than an array, so a non-array
        // Table or Table1 is treated like a missing one.
        JSONArray table = json.has("Table") ? json.optJSONArray("Table") : null;
        JSONArray summaryTable = json.has("Table1") ? json.optJSONArray("Table1") : null;
        if (table != null && table.length() > 0) {
            int length = table.length();
            for (int i = 0; i < length; i++) {
                ArrayList<BudgetBill> arrayList = budgetBillData.bills;
                if (arrayList != null) {
                    // getJSONObject sits outside the try, so a row that is not a JSON object
                    // throws JSONException out of fromJson.
                    JSONObject j = table.getJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(j, "budgetmybilldata.getJSONObject(i)");
                    BudgetBill budgetBill = new BudgetBill(null, null, null, null, null, null, null, null, null, null, null, null, 0, false, 16383);
                    try {
                        // optString returns an empty string for a missing key, so each field is
                        // assigned and becomes "" when its key is absent.
                        if (j.optString("CategoryName").toString() != null) {
                            budgetBill.categoryName = j.optString("CategoryName");
                        }
                        if (j.optString("Description").toString() != null) {
                            budgetBill.description = j.optString("Description");
                        }
                        if (j.optString("ImageUrl").toString() != null) {
                            budgetBill.imageUrl = j.optString("ImageUrl");
                        }
                        if (j.optString("PromotionId").toString() != null) {
                            budgetBill.promotionId = j.optString("PromotionId");
                        }
                        if (j.optString("Title").toString() != null) {
                            budgetBill.title = j.optString("Title");
                        }
                        if (j.optString("AddedCount").toString() != null) {
                            budgetBill.addedCount = j.optString("AddedCount");
                        }
                        if (j.optString("SavingValue").toString() != null) {
                            budgetBill.savingValue = j.optString("SavingValue");
                        }
                        if (j.optString("AccountNumber").toString() != null) {
                            budgetBill.accountNumber = j.optString("AccountNumber");
                        }
                        if (j.optString("LikeCount").toString() != null) {
                            budgetBill.likeCount = j.optString("LikeCount");
                        }
                        if (j.optString("ShareCount").toString() != null) {
                            budgetBill.shareCount = j.optString("ShareCount");
                        }
                        if (j.optString("PromotionLike").toString() != null) {
                            budgetBill.promotionLike = j.optString("PromotionLike");
                        }
                        if (j.optString("Views").toString() != null) {
                            budgetBill.views = j.optString("Views");
                        }
                        // Positions are 1-based in array order: the row at i = 2 gets position 3.
                        budgetBill.position = i + 1;
                    } catch (Exception e) {
                        // A failure inside the try is only logged, and the bill is still added
                        // with whatever fields were set before it.
                        e.printStackTrace();
                    }
                    arrayList.add(budgetBill);
                }
            }
        }
        // Summary fields change only when the value is non-empty; otherwise the ObjectPair defaults stay.
        androidx.appcompat.widget.ObjectPair billingInfo = new androidx.appcompat.widget.ObjectPair(null, null, 3);
        if (summaryTable != null && summaryTable.length() > 0) {
            // Only row 0 of Table1 is read, and any further rows are ignored.
            if (!TextUtils.isEmpty(summaryTable.getJSONObject(0).optString("Saving"))) {
                String saving = summaryTable.getJSONObject(0).optString("Saving").toString();
                Intrinsics.checkNotNullParameter(saving, "<set-?>");
                billingInfo.first = saving;
            }
            if (!TextUtils.isEmpty(summaryTable.getJSONObject(0).optString("PeriodFrom"))) {
                String periodFrom = summaryTable.getJSONObject(0).optString("PeriodFrom").toString();
                Intrinsics.checkNotNullParameter(periodFrom, "<set-?>");
                billingInfo.second = periodFrom;
            }
        }
        budgetBillData.summary = billingInfo;
        return budgetBillData;
    }
}
