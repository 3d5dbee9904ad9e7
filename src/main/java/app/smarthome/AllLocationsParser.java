/*
 * Parses an all-locations response, which is a JSON array, into one typed success result by
 * mapping its first element with Gson. Any parse failure becomes a failure result instead of an
 * exception.
 */
package app.smarthome;

import com.google.gson.Gson;
import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.HoneywellAllLocationResult;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;

public final class AllLocationsParser extends FunctionReference implements Function1 {

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Intrinsics.checkNotNullParameter(response, "p0");
        // The receiver cast sits outside the try, so a receiver of the wrong type throws instead
        // of yielding a failure result.
        Objects.requireNonNull((SmartHomeResponseParser) receiver);
        ApiResult result;

        try {
            // Only index 0 is read. An empty array or a non-object first element throws here and
            // lands in the catch.
            JSONObject object = new JSONArray(response).getJSONObject(0);
            Gson gson = new Gson();
            // The element is re-serialized so Gson can map it. Unknown JSON fields are ignored and
            // absent ones stay unset.
            HoneywellAllLocationResult deviceData = gson.fromJson(object.toString(), HoneywellAllLocationResult.class);
            result = new ApiResult.Success<HoneywellAllLocationResult>(deviceData);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

        return result;
    }

    /**
     * Binds this one-argument function to the given receiver. The receiver must be a
     * SmartHomeResponseParser, or invoke throws on the cast.
     */
    public AllLocationsParser(Object p) {
        super(1, p, SmartHomeResponseParser.class, "parseHoneyWellAllLocationsData", "parseHoneyWellAllLocationsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }
}
