package app.billing2;

import java.util.Objects;

import org.json.JSONObject;

import app.billing.PaymentForm;

import result.ApiResult;

import app.util.UiUtilsKt;

import vk.l_2;

import wk.f_2;

/**
 * Function adapter for parseConvenienceFeeData; no Status check, so any parseable JSON succeeds.
 */
public final class ConvenienceFeeDataParser extends f_2 implements l_2 {
    public ConvenienceFeeDataParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseConvenienceFeeData", "parseConvenienceFeeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object i(Object o) {
        String p02 = (String) o;
        w2.d_2.o(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.q;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONObject jSONObject = new JSONObject(p02);
            PaymentForm paymentForm = new PaymentForm();
            // message and paymentAmount go through the non-null check but are never stored on the
            // form.
            w2.d_2.o(UiUtilsKt.nullToEmpty(jSONObject.optString("message")), "<set-?>");
            // Keys here are lower camel case, unlike the Status/Message style of the other
            // responses.
            String nullToEmpty = UiUtilsKt.nullToEmpty(jSONObject.optString("isCfee"));
            w2.d_2.o(nullToEmpty, "<set-?>");
            paymentForm.isCfee = nullToEmpty;
            w2.d_2.o(UiUtilsKt.nullToEmpty(jSONObject.optString("paymentAmount")), "<set-?>");
            String nullToEmpty2 = UiUtilsKt.nullToEmpty(jSONObject.optString("convenienceFee"));
            w2.d_2.o(nullToEmpty2, "<set-?>");
            paymentForm.convenienceFee = nullToEmpty2;
            String nullToEmpty3 = UiUtilsKt.nullToEmpty(jSONObject.optString("maxAmount"));
            w2.d_2.o(nullToEmpty3, "<set-?>");
            paymentForm.maxAmount = nullToEmpty3;
            String nullToEmpty4 = UiUtilsKt.nullToEmpty(jSONObject.optString("minAmount"));
            w2.d_2.o(nullToEmpty4, "<set-?>");
            paymentForm.minAmount = nullToEmpty4;
            // optBoolean gives false when isMaxAmount is absent or not a boolean.
            paymentForm.isMaxAmount = jSONObject.optBoolean("isMaxAmount");
            return new ApiResult.Success<>(paymentForm);
        } catch (Exception e) {
            return androidx.activity.result.d_2.x(e, "Some Error Occurred");
        }
    }
}
