/*
 * Parses the feature on/off list from the objFeatureEnable array into FeatureStatus objects. It
 * then runs the label "4" ConfigQueryTask and LoginUserCallable pair, clears the in-memory
 * enabledModules list, and saves the features with SaveHideShowCallable. Each task runs on its own
 * single-thread executor and is awaited before the next starts, so the steps happen in this order.
 * Task errors are logged and do not stop later steps. The caller receives the parsed list as
 * Success, or Failure for parse errors.
 */
package api.response2;

import app.model3.FeatureStatus;
import app.model3.LabelPair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.loader.ConfigQueryTask;
import app.loader.LoginUserCallable;
import app.loader.SaveHideShowCallable;

import logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import app.config.AppConfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class HideShowHandler extends Lambda<ApiResult<?>> implements Function1<String, ApiResult<?>> {
    public HideShowHandler(Object obj) {
        super(1);
    }

    @Override
    public ApiResult<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");

        ApiResult<?> apiResult;

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("objFeatureEnable");

            ArrayList<FeatureStatus> listFeature = new ArrayList<>();
            // A missing array leaves the list empty, yet the query, the clear and the save all
            // still run, so an empty list is handed to the save.
            if (jsonArray != null) {
                int length = jsonArray.length();

                for (int i = 0; i < length; ++i) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    // An element that is not an object yields null and this check throws, sending
                    // the whole call to Failure before any task runs.
                    Intrinsics.checkNotNullExpressionValue(item, "jsonArray.optJSONObject(i)");
                    FeatureStatus feature = new FeatureStatus();
                    // Missing keys fall back to 0 from optInt, an empty string from optString and
                    // false from optBoolean, so {"FeatureId":7} becomes id 7 with an empty name
                    // and status false.
                    feature.setFeatureId(item.optInt("FeatureId"));
                    String optString = item.optString("FeatureName");
                    Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"FeatureName\")");
                    feature.setFeatureName(optString);
                    feature.setStatus(item.optBoolean("Status"));
                    listFeature.add(feature);
                }
            }

            LabelPair labelPair = new LabelPair();
            labelPair.setLabel("4");
            String moduleId = labelPair.label;
            ConfigQueryTask queryTask = new ConfigQueryTask(moduleId, 3);
            ExecutorService queryExecutor = Executors.newSingleThreadExecutor();
            Future<?> queryFuture = queryExecutor.submit(queryTask);
            queryExecutor.shutdown();

            Object queryResult;
            try {
                queryResult = queryFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                queryResult = "";
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                queryResult = "";
            }
            // The cast throws if the query returns a non-String value, and the outer catch turns
            // that into Failure.
            labelPair.value = (String) queryResult;

            LoginUserCallable loginUserCallable = new LoginUserCallable(labelPair, 0);
            ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
            Future<?> updateFuture = updateExecutor.submit(loginUserCallable);
            updateExecutor.shutdown();

            try {
                updateFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            AppConfig appConfig = AppConfig.INSTANCE;
            // Cleared after the update and just before the save, so until the save ends readers of
            // enabledModules find it empty.
            AppConfig.enabledModules.clear();

            SaveHideShowCallable saveCallable = new SaveHideShowCallable(listFeature, 0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<?> future = executor.submit(saveCallable);
            executor.shutdown();

            try {
                // A failed save is only logged, so Success is still returned with the parsed list.
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            apiResult = new ApiResult.Success<>(listFeature);
        } catch (Exception e) {
            apiResult = new ApiResult.Failure("Some Error Occurred");
        }

        return apiResult;
    }
}
