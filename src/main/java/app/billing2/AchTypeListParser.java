/*
 * Turns a JSON array string into a list of NamePair entries, one per element, filled from each
 * element's "name" and "value" keys through UiUtilsKt.nullToEmpty. The class is a one-argument
 * Kotlin function bound to a BillingResponseParser receiver, and it returns ApiResult.Success with
 * the list or the OutlinedHelpers.parseFailure result when parsing throws.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.billing.NamePair;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AchTypeListParser extends FunctionReferenceImpl implements Function1 {
    public AchTypeListParser(Object obj) {
        // Binds the receiver and records arity 1 with the referenced method's name and signature,
        // which this function reference reports.
        super(1, obj, BillingResponseParser.class, "parseAchTypeData", "parseAchTypeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        // Runs outside the try, so a missing receiver throws NullPointerException to the caller
        // and does not become a failure result.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(p0);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // A non-object element such as a number or null becomes an empty object, so it
                // still adds one entry read from absent keys; for example,
                // ["x",{"name":"A","value":"1"}] yields two entries.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                NamePair namePair = new NamePair();
                namePair.name = UiUtilsKt.nullToEmpty(jsonObject.optString("name"));
                namePair.value = UiUtilsKt.nullToEmpty(jsonObject.optString("value"));
                arrayList.add(namePair);
            }
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return new ApiResult.Success(arrayList);
    }
}
