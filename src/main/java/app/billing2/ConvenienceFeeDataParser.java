/*
 * Copies the fields of a flat convenience-fee response into a ConvenienceFee and returns it as
 * Success. No Status field is checked, so any response that reads without error succeeds. Each
 * string value passes through nullToEmpty and a Kotlin null check; a null there throws and, like a
 * JSON syntax error, ends in parseFailure.
 */
package app.billing2;

import java.util.Objects;

import org.json.JSONObject;

import app.billing.ConvenienceFee;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ConvenienceFeeDataParser extends FunctionReferenceImpl implements Function1 {
    public ConvenienceFeeDataParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseConvenienceFeeData", "parseConvenienceFeeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONObject jSONObject = new JSONObject(p02);
            ConvenienceFee paymentForm = new ConvenienceFee();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jSONObject.optString("message")), "<set-?>");
            String nullToEmpty = UiUtilsKt.nullToEmpty(jSONObject.optString("isCfee"));
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nullToEmpty, "<set-?>");
            // Field names on ConvenienceFee do not follow the JSON keys: isCfee goes to cardName,
            // convenienceFee to cardNumber, maxAmount to expiry and minAmount to cvv, so readers
            // of the result must use this mapping.
            paymentForm.cardName = nullToEmpty;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(UiUtilsKt.nullToEmpty(jSONObject.optString("paymentAmount")), "<set-?>");
            String nullToEmpty2 = UiUtilsKt.nullToEmpty(jSONObject.optString("convenienceFee"));
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nullToEmpty2, "<set-?>");
            paymentForm.cardNumber = nullToEmpty2;
            String nullToEmpty3 = UiUtilsKt.nullToEmpty(jSONObject.optString("maxAmount"));
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nullToEmpty3, "<set-?>");
            paymentForm.expiry = nullToEmpty3;
            String nullToEmpty4 = UiUtilsKt.nullToEmpty(jSONObject.optString("minAmount"));
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nullToEmpty4, "<set-?>");
            paymentForm.cvv = nullToEmpty4;
            // optBoolean yields false when isMaxAmount is absent or not convertible to a boolean,
            // so isValid defaults to false.
            paymentForm.isValid = jSONObject.optBoolean("isMaxAmount");
            return new ApiResult.Success<>(paymentForm);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
