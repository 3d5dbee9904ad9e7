/*
 * Returns Success with one PrepaidBillSummary per Table1 row, in row order, and an empty list when
 * Table1 is empty. A missing Table1 leaves optJSONArray null so the length call throws, and
 * getJSONObject throws on a non-object row; both, like JSON syntax errors, end in parseFailure, so
 * one bad row fails the whole list.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import app.billing.PrepaidBillSummary;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function adapter for parsePrePaidBillingSummaryDataDetails; maps each Table1 row with
 * PrepaidBillSummary.fromJson.
 */
public final class PrePaidBillingSummaryParser extends FunctionReferenceImpl implements Function1 {
    public PrePaidBillingSummaryParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePrePaidBillingSummaryDataDetails", "parsePrePaidBillingSummaryDataDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        // The receiver is cast and null-checked before the try, so those failures throw instead of
        // becoming results.
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONArray optJSONArray = new JSONObject(p02).optJSONArray("Table1");
            // Capacity equals the row count, because each row adds exactly one summary.
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            if (optJSONArray.length() > 0) {
                int length = optJSONArray.length();
                for (int i10 = 0; i10 < length; i10++) {
                    arrayList.add(PrepaidBillSummary.fromJson(optJSONArray.getJSONObject(i10)));
                }
            }
            return new ApiResult.Success<>(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
