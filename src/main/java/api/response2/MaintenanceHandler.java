/*
 * Parses a DurationDetail from the body and deletes the stored maintenance data. It then runs the
 * label "1" ConfigQueryTask and LoginUserCallable pair and saves the new model. Each task runs on
 * its own single-thread executor and is awaited before the next is submitted, so the delete always
 * finishes before the save begins. A failed save is rethrown and turns the result into Failure,
 * while a failed delete or update is only logged.
 */
package api.response2;

import app.model3.DurationDetail;
import app.model3.LabelPair;

import database.SaveModelCallable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.loader.ConfigQueryTask;
import app.loader.LoginUserCallable;
import app.loader.ReloadCallable;

import logging.ErrorLogger;

import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class MaintenanceHandler extends Lambda<ApiResult<?>> implements Function1<String, ApiResult<?>> {
    public MaintenanceHandler(Object obj) {
        super(1);
    }

    @Override
    public ApiResult<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");

        ApiResult<?> apiResult;

        try {
            // A parse error ends the call here with Failure before anything is deleted.
            DurationDetail model = DurationDetail.fromJson(new JSONObject(json));

            ReloadCallable reloadCallable = ReloadCallable.DELETE_MAINTENANCE;
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<?> future = executor.submit(reloadCallable);
            executor.shutdown();

            try {
                // A failed delete is logged, and the handler still goes on to the query and the
                // save.
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            LabelPair labelPair = new LabelPair();
            labelPair.setLabel("1");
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
            // The cast throws for a non-String result, which becomes Failure through the outer
            // catch.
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

            SaveModelCallable durationTask = new SaveModelCallable(model, 1);
            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
            Future<?> saveFuture = saveExecutor.submit(durationTask);
            saveExecutor.shutdown();

            try {
                saveFuture.get();
            } catch (InterruptedException e) {
                // An interrupted wait is only logged, so Success is returned even though the save
                // may not have finished.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                // Rethrown so the outer catch reports Failure; by this point the delete step has
                // already completed.
                throw e;
            }

            apiResult = new ApiResult.Success<>(model);
        } catch (Exception e) {
            apiResult = new ApiResult.Failure("Some Error Occurred");
        }

        return apiResult;
    }
}
