/*
 * Turns one JSON object into a BillHeader that holds a numeric id and a string value. fromJson
 * copies HeadId and Value into the two public fields. Callers may also set those fields directly.
 */
package app.billing;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BillHeader {
    /**
     * fromJson copies this from HeadId. optInt gives 0 when the key is absent or its value can't
     * be read as a number, so a 0 here does not prove the server sent 0.
     */
    public int headId;
    /**
     * Starts empty. fromJson replaces it with the Value string, which is "" when that key is
     * missing.
     */
    public String value = "";

    /**
     * Throws if jsonObject is null, because its methods are called without a check. Each
     * checkNotNullExpressionValue call throws only if optString returned null.
     */
    public static BillHeader fromJson(JSONObject jsonObject) {
        BillHeader billHeader = new BillHeader();
        billHeader.headId = jsonObject.optInt("HeadId");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("Section"), "jsonObject.optString(\"Section\")");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("HeaderName"), "jsonObject.optString(\"HeaderName\")");
        jsonObject.optInt("SortOrder");
        jsonObject.optInt("HeaderType");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("ColorCode"), "jsonObject.optString(\"ColorCode\")");
        String optString = jsonObject.optString("Value");
        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Value\")");
        billHeader.value = optString;
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("DBValue"), "jsonObject.optString(\"DBValue\")");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("ImagePath"), "jsonObject.optString(\"ImagePath\")");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("ImageToolTipTextKey"), "jsonObject.optString(\"ImageToolTipTextKey\")");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("ImageLinkPath"), "jsonObject.optString(\"ImageLinkPath\")");
        jsonObject.optInt("IsShow");
        jsonObject.optInt("BillingId");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("LastRechargeAmount"), "jsonObject.optString(\"LastRechargeAmount\")");
        jsonObject.optDouble("LastRechargeAmountDB");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("LastPaymentDate"), "jsonObject.optString(\"LastPaymentDate\")");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("LastPaymentDBDate"), "jsonObject.optString(\"LastPaymentDBDate\")");
        jsonObject.optBoolean("IsRecurringPayment");
        Intrinsics.checkNotNullExpressionValue(jsonObject.optString("LastRechargeDate"), "jsonObject.optString(\"LastRechargeDate\")");
        return billHeader;
    }
}
