/*
 * Reads a payment-detail JSON object into a StatusInfo. The duplicate-payment flag goes to flag,
 * the last payment amount to title and the duration to description. It is a one-argument function
 * bound to a BillingResponseParser receiver and returns ApiResult.Success or the
 * OutlinedHelpers.parseFailure result.
 */
package app.billing2;

import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.billing.StatusInfo;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PaymentDetailParser extends FunctionReferenceImpl implements Function1 {
    public PaymentDetailParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "getPaymentDetail", "getPaymentDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        StatusInfo statusInfo;
        try {
            JSONObject jsonObject = new JSONObject(p0);
            statusInfo = new StatusInfo();
            // optBoolean gives false when the key is missing or not a boolean.
            statusInfo.flag = jsonObject.optBoolean("isDuplicatePayment");
            UiUtilsKt.nullToEmpty(jsonObject.optString("serviceAccountNumber"));
            // title holds the last payment amount text, not a heading.
            statusInfo.title = UiUtilsKt.nullToEmpty(jsonObject.optString("lastPaymentAmount"));
            UiUtilsKt.nullToEmpty(jsonObject.optString("responseText"));
            statusInfo.description = UiUtilsKt.nullToEmpty(jsonObject.optString("duration"));
        } catch (Exception e) {
            // Text that is not a JSON object ends here. Success is built only after every field
            // has been read.
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return new ApiResult.Success(statusInfo);
    }
}
