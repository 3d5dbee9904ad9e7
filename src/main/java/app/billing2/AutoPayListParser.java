/*
 * Parses a JSON array string into a list of PaymentCard values, built in array order by
 * PaymentCard.fromJson. It runs as a one-argument function bound to a BillingResponseParser
 * receiver and yields ApiResult.Success with the list.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.billing.PaymentCard;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AutoPayListParser extends FunctionReferenceImpl implements Function1 {
    public AutoPayListParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseAutoPayData", "parseAutoPayData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult result;
        String p0 = (String) obj;
        // This check sits outside the try, so a null receiver propagates as NullPointerException.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONArray jsonArray = new JSONArray(p0);
            ArrayList arrayList = new ArrayList(jsonArray.length());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for a non-object element, and that null is passed to
                // fromJson unchanged.
                arrayList.add(PaymentCard.fromJson(jsonArray.optJSONObject(i)));
            }
            result = new ApiResult.Success(arrayList);
        } catch (Exception e) {
            // Any exception from parsing or fromJson returns the OutlinedHelpers.parseFailure failure, and partial
            // results are dropped.
            result = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
