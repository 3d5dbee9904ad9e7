/*
 * Holds one billing record. fromJson fills every field from the JSON key of the same name in
 * capitalised form, so DocType goes to docType and InvoiceId to invoiceId. The two setters let
 * callers change the billing date and the transaction amount afterwards.
 */
package app.billing;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a single billing document record.
 */
public final class BillRecord {
    /**
     * All six fields start as "", so a record made with new has non-null strings until a caller
     * assigns null. optString in fromJson also gives "" for an absent key.
     */
    public String docType = "";
    public String billingDataBaseDate = "";
    public String billingDate = "";
    public String transactionAmountVal = "";
    public String transactionStatus = "";
    public String invoiceId = ""; // the invoice the bill-PDF request names (BillingHistoryFragment; key InvoiceId as in BillSummary)

    public static BillRecord fromJson(JSONObject jsonObject) {
        // Throws at once when jsonObject is null, before any key is read.
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        BillRecord billRecord = new BillRecord();
        jsonObject.optString("AccountNumber");
        jsonObject.optString("DisplayBillAmountThisPeriod");
        String optString = jsonObject.optString("DocType");
        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"DocType\")");
        billRecord.docType = optString;
        String optString2 = jsonObject.optString("BillingDataBaseDate");
        Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"BillingDataBaseDate\")");
        billRecord.billingDataBaseDate = optString2;
        String optString3 = jsonObject.optString("BillingDate");
        Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"BillingDate\")");
        billRecord.billingDate = optString3;
        jsonObject.optString("BillAmountThisPeriod");
        String optString4 = jsonObject.optString("TransactionAmountVal");
        Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"TransactionAmountVal\")");
        // Stored through setTransactionAmountVal rather than assigned directly. The value was
        // already checked non-null on the line above, so the setter's own check passes here.
        billRecord.setTransactionAmountVal(optString4);
        jsonObject.optString("PowerAmountVal");
        jsonObject.optString("TransactionDataBaseDate");
        jsonObject.optString("TransactionDate");
        jsonObject.optString("TransactionAmount");
        String optString5 = jsonObject.optString("TransactionStatus");
        Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"TransactionStatus\")");
        billRecord.transactionStatus = optString5;
        // Assigned without the checkNotNullExpressionValue step used for the other stored keys. An
        // absent InvoiceId still yields "".
        billRecord.invoiceId = jsonObject.optString("InvoiceId");
        jsonObject.optString("PowerAmount");
        jsonObject.optString("BillingDueDate");
        jsonObject.optString("channel");
        jsonObject.optString("paymenttype");
        return billRecord;
    }

    /**
     * Stores the string as given, with no null check.
     */
    public final void setBillingDate(String str) {
        this.billingDate = str;
    }

    /**
     * Throws when str is null, so transactionAmountVal keeps its previous value in that case.
     */
    public final void setTransactionAmountVal(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.transactionAmountVal = str;
    }
}
