/*
 * Turns the ControlList array of the validation response into a flat list of ControlProperty
 * values. It runs the label "6" ConfigQueryTask and LoginUserCallable pair, then saves the list
 * with SaveAllCallable. ApiResponseParser calls it for MOBILE_VALIDATION_TAG after unpacking the
 * response envelope. Each task is awaited on its own single-thread executor before the next is
 * submitted. Query and update failures are only logged, while a failed or interrupted save is
 * rethrown and turns the result into Failure.
 */
package api.response2;

import app.model3.ControlProperty;
import app.model3.LabelPair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.loader.ConfigQueryTask;
import app.loader.LoginUserCallable;
import app.loader.SaveAllCallable;

import logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class ValidationHandler extends Lambda<ApiResult<?>> implements Function1<String, ApiResult<?>> {
    public ValidationHandler(Object obj) {
        super(1);
    }

    @Override
    public ApiResult<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        ApiResult<?> apiResult;

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray dataJsonArray = jsonObject.optJSONArray("ControlList");

            if (dataJsonArray == null) {
                // A missing ControlList becomes an empty array, so an empty list is still saved
                // and returned as Success.
                dataJsonArray = new JSONArray();
            }

            ArrayList<ControlProperty> model = new ArrayList<>();
            int length = dataJsonArray.length();

            for (int i = 0; i < length; ++i) {
                JSONObject item = dataJsonArray.optJSONObject(i);
                // A non-object element makes this check throw, so the call ends in Failure before
                // any task runs.
                Intrinsics.checkNotNullExpressionValue(item, "jsonArray.optJSONObject(i)");
                // Every entry that parseProperties returns for a control is added to one flat
                // list, so the list size need not match the array length.
                model.addAll(ControlProperty.parseProperties(item));
            }

            LabelPair labelPair = new LabelPair();
            labelPair.setLabel("6");
            String moduleId = labelPair.label;
            ConfigQueryTask queryTask = new ConfigQueryTask(moduleId, 3);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<?> queryFuture = executor.submit(queryTask);
            executor.shutdown();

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
            // The cast throws for a non-String query result, and the outer catch turns that into
            // Failure.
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

            SaveAllCallable saveCallable = new SaveAllCallable(model, 2);
            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
            Future<?> saveFuture = saveExecutor.submit(saveCallable);
            saveExecutor.shutdown();

            try {
                saveFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                // Restores the interrupt flag before rethrowing, so the calling thread still sees
                // the interruption once Failure is returned.
                Thread.currentThread().interrupt();
                throw e;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                // Rethrown into the outer catch, so a failed save yields Failure instead of the
                // parsed list.
                throw e;
            }

            apiResult = new ApiResult.Success<>(model);
        } catch (Exception e) {
            apiResult = new ApiResult.Failure("Some Error Occurred");
        }

        return apiResult;
    }
}
