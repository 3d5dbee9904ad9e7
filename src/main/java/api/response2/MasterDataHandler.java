/*
 * Accepts the body either as a JSON array of master records or as a single record object. It
 * builds ServiceMaster models from MasterID, ServiceName and LastUpdated and saves them all with
 * SaveAllCallable before returning them as Success. The save runs on a single-thread executor and
 * is awaited, and a failure there is only logged. Any other JSON value produces an empty list,
 * which is still passed to the save.
 */
package api.response2;

import app.model3.ServiceMaster;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.loader.SaveAllCallable;

import logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class MasterDataHandler extends Lambda<ApiResult<?>> implements Function1<String, ApiResult<?>> {
    public MasterDataHandler(Object obj) {
        super(1);
    }

    @Override
    public ApiResult<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");

        ApiResult<?> apiResult;

        try {
            ArrayList<ServiceMaster> models = new ArrayList<>();
            // nextValue reads only the first JSON value, and its type picks the branch; the
            // matching case then parses the text again as an array or an object.
            Object parsed = new JSONTokener(json).nextValue();

            // 1 = array, 2 = object; other JSON values are ignored
            switch (parsed instanceof JSONObject ? 2 : parsed instanceof JSONArray ? 1 : parsed instanceof String ? 3 : parsed instanceof Boolean ? 4 : parsed instanceof Double ? 5 : parsed instanceof Integer ? 6 : 0) {
                case 1:
                    JSONArray jsonArray = new JSONArray(json);
                    int length = jsonArray.length();

                    // For example, [{"MasterID":"a"},{"MasterID":"b"}] yields two models in array
                    // order.
                    for (int i = 0; i < length; ++i) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // A non-object element yields null and this check throws, so the whole
                        // call becomes Failure and nothing is saved.
                        Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
                        ServiceMaster model = new ServiceMaster();
                        // optString returns an empty string for a missing key, so the check passes
                        // and absent fields are stored empty.
                        String optString = jsonObject.optString("MasterID");
                        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"MasterID\")");
                        model.setMasterId(optString);
                        optString = jsonObject.optString("ServiceName");
                        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"ServiceName\")");
                        model.setServiceName(optString);
                        optString = jsonObject.optString("LastUpdated");
                        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"LastUpdated\")");
                        model.setLastUpdated(optString);
                        models.add(model);
                    }

                    break;
                case 2:
                    // A lone object is turned into a one-element list, so callers get a list in
                    // every branch.
                    JSONObject rootObject = new JSONObject(json);
                    ServiceMaster master = new ServiceMaster();
                    String value = rootObject.optString("MasterID");
                    Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"MasterID\")");
                    master.setMasterId(value);
                    value = rootObject.optString("ServiceName");
                    Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"ServiceName\")");
                    master.setServiceName(value);
                    value = rootObject.optString("LastUpdated");
                    Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"LastUpdated\")");
                    master.setLastUpdated(value);
                    models.add(master);

                    break;
                // Strings, booleans, numbers and null land here and leave models empty.
                default:
                    break;
            }

            SaveAllCallable saveCallable = new SaveAllCallable(models, 1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<?> future = executor.submit(saveCallable);
            executor.shutdown();

            try {
                // Errors from the save are only logged; Success still returns the parsed models.
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            apiResult = new ApiResult.Success<>(models);
        } catch (Exception e) {
            apiResult = new ApiResult.Failure("Some Error Occurred");
        }

        return apiResult;
    }
}
