/*
 * Parses a JSON array string of scheduled payments into PaymentRecord values, built in array order
 * by PaymentRecord.CREATOR.fromJson. It is a one-argument function bound to a
 * BillingResponseParser receiver and returns ApiResult.Success with the list or the
 * OutlinedHelpers.parseFailure result.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.billing.PaymentRecord;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ScheduledPaymentListParser extends FunctionReferenceImpl implements Function1 {
    public ScheduledPaymentListParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseScheduledPaymentList", "parseScheduledPaymentList(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult result;
        String p0 = (String) obj;
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        // Created before the try but returned only on the success path, so a failure in any
        // element drops the entries already added.
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(p0);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                PaymentRecord.PaymentRecordCreator paymentRecordCreator = PaymentRecord.CREATOR;
                // A non-object element yields null here, and fromJson receives it unchanged.
                JSONObject paymentObject = jsonArray.optJSONObject(i);
                arrayList.add(paymentRecordCreator.fromJson(paymentObject));
            }
            result = new ApiResult.Success(arrayList);
        } catch (Exception e) {
            // Covers non-array text as well as any exception thrown by fromJson.
            result = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
