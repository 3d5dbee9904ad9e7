/*
 * Maps each Table1 row of a prepaid payment summary response to a ReceiptItem and returns the list
 * as Success, keeping row order; an empty Table1 gives an empty list. No Status is checked, and a
 * missing Table1, a non-object row or a syntax error ends in parseFailure.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import app.billing.ReceiptItem;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PrePaidPaymentSummaryParser extends FunctionReferenceImpl implements Function1 {
    public PrePaidPaymentSummaryParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePrePaidPaymentSummaryDataDetails", "parsePrePaidPaymentSummaryDataDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONArray optJSONArray = new JSONObject(p02).optJSONArray("Table1");
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            optJSONArray.length();
            if (optJSONArray.length() > 0) {
                int length = optJSONArray.length();
                for (int i10 = 0; i10 < length; i10++) {
                    JSONObject jSONObject = optJSONArray.getJSONObject(i10);
                    // A new ReceiptItem is made per row, so list elements never share state.
                    ReceiptItem receiptItem = new ReceiptItem();
                    if (jSONObject == null) {
                        jSONObject = new JSONObject();
                    }
                    // Field names on ReceiptItem do not follow the keys: RechargeDate goes to
                    // itemLabel, PaymentHistoryId to itemValue, PaymentMethod to itemCode and
                    // RechargeAmount to itemExtra; optString gives an empty string for a missing
                    // key before nullToEmpty is applied.
                    receiptItem.itemLabel = UiUtilsKt.nullToEmpty(jSONObject.optString("RechargeDate"));
                    receiptItem.itemValue = UiUtilsKt.nullToEmpty(jSONObject.optString("PaymentHistoryId"));
                    receiptItem.itemCode = UiUtilsKt.nullToEmpty(jSONObject.optString("PaymentMethod"));
                    receiptItem.itemExtra = UiUtilsKt.nullToEmpty(jSONObject.optString("RechargeAmount"));
                    arrayList.add(receiptItem);
                }
            }
            return new ApiResult.Success<>(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
