/*
 * A Status other than 1 is answered with a Failure carrying the response's Message; a missing Data
 * array gives Success with an empty list; any exception, such as a syntax error or a non-object
 * entry, ends in parseFailure. Entries keep their array order and are numbered as they are added.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import app.billing.MellaVex;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function adapter for parseMellaVexData; needs Status 1, then maps each Data entry to a
 * MellaVex.
 */
public final class MellaVexDataParser extends FunctionReferenceImpl implements Function1 {
    public MellaVexDataParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseMellaVexData", "parseMellaVexData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONObject jSONObject = new JSONObject(p02);
            if (UiUtilsKt.parseIntOr(jSONObject.optString("Status"), 0) != 1) {
                String optString = jSONObject.optString("Message");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
                return new ApiResult.Failure(optString);
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("Data");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            // Capacity matches the entry count, since each entry adds exactly one object.
            ArrayList arrayList = new ArrayList(optJSONArray.length());
            int length = optJSONArray.length();
            for (int i10 = 0; i10 < length; i10++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i10);
                // A non-object entry yields null, which this check turns into an exception,
                // failing the whole parse.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optJSONObject, "jsonData.optJSONObject(i)");
                MellaVex mellaVex = MellaVex.CREATOR.fromJson(optJSONObject);
                // 1-based position in the list
                mellaVex.count = i10 + 1;
                arrayList.add(mellaVex);
            }
            return new ApiResult.Success<>(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
