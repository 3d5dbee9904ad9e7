/*
 * Reads the "configSettings" array of a top-level JSON object into NameValue entries, taking
 * ConfigType as the name and ConfigValue as the value. It is a one-argument function bound to a
 * BillingResponseParser receiver and returns ApiResult.Success or the OutlinedHelpers.parseFailure
 * result.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.billing.NameValue;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BillConfigParser extends FunctionReferenceImpl implements Function1 {
    public BillConfigParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillConfigDetails", "parseBillConfigDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult result;
        String p0 = (String) obj;
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // A missing or non-array "configSettings" yields null here and is replaced by an empty
            // array, so the result is Success with an empty list.
            JSONArray configArray = new JSONObject(p0).optJSONArray("configSettings");
            if (configArray == null) {
                configArray = new JSONArray();
            }
            int length = configArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject configObject = configArray.optJSONObject(i);
                // A non-object entry is read as an empty object and still adds one NameValue.
                if (configObject == null) {
                    configObject = new JSONObject();
                }
                NameValue nameValue = new NameValue();
                // For example, {"configSettings":[{"ConfigType":"A","ConfigValue":"1"}]} gives one
                // entry with name "A" and value "1".
                nameValue.name = UiUtilsKt.nullToEmpty(configObject.optString("ConfigType"));
                nameValue.value = UiUtilsKt.nullToEmpty(configObject.optString("ConfigValue"));
                UiUtilsKt.nullToEmpty(configObject.optString("IsActive"));
                arrayList.add(nameValue);
            }
            result = new ApiResult.Success(arrayList);
        } catch (Exception e) {
            result = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
