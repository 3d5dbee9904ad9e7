/*
 * Parses a check-state response by reading its "Table" array and converting it with
 * CheckStateResult.fromJsonArray. The outcome is wrapped in a success or a failure result.
 */
package app.smarthome;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import devices.CheckStateResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

public final class CheckStateParser extends FunctionReference implements Function1 {

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((SmartHomeResponseParser) receiver);
        ApiResult result;

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws when "Table" is missing or is not an array. Such responses
            // therefore become failure results, not an empty state.
            JSONArray jsonArray = jsonObject.getJSONArray("Table");
            Intrinsics.checkNotNullExpressionValue(jsonArray, "jsonObject.getJSONArray(\"Table\")");
            CheckStateResult checkState = CheckStateResult.fromJsonArray(jsonArray);
            result = new ApiResult.Success<CheckStateResult>(checkState);
        } catch (Exception e) {
            // Exceptions thrown inside fromJsonArray are caught here as well and are reported with
            // the same fallback message.
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

        return result;
    }

    public CheckStateParser(Object p) {
        super(1, p, SmartHomeResponseParser.class, "parseCheckStateResponseData", "parseCheckStateResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }
}
