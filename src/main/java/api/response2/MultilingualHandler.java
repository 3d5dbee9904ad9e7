/*
 * Parses translated label records from the Table array into LocalizedControl objects and runs the
 * label "8" ConfigQueryTask and LoginUserCallable pair. It then clears the in-memory translations,
 * saves the records with SaveDataTask, and stamps the multilingualupdate preference with the
 * current UTC time. Each task runs on its own single-thread executor and is awaited before the
 * next starts. Query and update failures are only logged, but a failed or interrupted save is
 * rethrown, so the call returns Failure.
 */
package api.response2;

import app.model3.LabelPair;
import app.model3.LocalizedControl;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.loader.ConfigQueryTask;
import app.loader.LoginUserCallable;
import app.loader.SaveDataTask;

import logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import app.config.AppConfig;
import app.config.PreferenceHelper;

import app.util.DateUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class MultilingualHandler extends Lambda<ApiResult<?>> implements Function1<String, ApiResult<?>> {
    public MultilingualHandler(Object obj) {
        super(1);
    }

    @Override
    public ApiResult<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");

        ApiResult<?> apiResult;

        try {
            ArrayList<LocalizedControl> model = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray labelDataJsonArray = jsonObject.optJSONArray("Table");

            // A missing Table leaves the list empty; the translations are still cleared and the
            // empty list is still saved.
            if (labelDataJsonArray != null) {
                int length = labelDataJsonArray.length();

                for (int i = 0; i < length; ++i) {
                    JSONObject item = labelDataJsonArray.optJSONObject(i);
                    // Non-object entries yield null, and this check throws, turning the call into
                    // Failure before the translations are cleared.
                    Intrinsics.checkNotNullExpressionValue(item, "labelDataJsonArray.optJSONObject(i)");
                    model.add(LocalizedControl.fromJson(item));
                }
            }

            LabelPair labelPair = new LabelPair();
            labelPair.setLabel("8");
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
            // The cast throws for a non-String query result, which reaches the outer catch before
            // the translations are touched.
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
            // The label cache is cleared before the save starts. Until the save finishes, its
            // readers find it empty.
            AppConfig.translations.clear();

            SaveDataTask saveTask = new SaveDataTask(model, 0);
            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
            Future<?> saveFuture = saveExecutor.submit(saveTask);
            saveExecutor.shutdown();

            try {
                saveFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                // Restores the interrupt flag that was cleared when get() threw, so the calling
                // thread still shows the interruption after Failure is returned.
                Thread.currentThread().interrupt();
                throw e;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                // Rethrown into the outer catch, so a failed save yields Failure rather than
                // Success.
                throw e;
            }

            PreferenceHelper preferenceHelper = PreferenceHelper.INSTANCE;
            // Written only after the save has been awaited. It is not written when the save
            // failed.
            PreferenceHelper.setPreference("multilingualupdate", DateUtils.INSTANCE.formatCurrentUtc("MM/dd/yyyy hh:mm:ss"), null, 4);
            apiResult = new ApiResult.Success<>(model);
        } catch (Exception e) {
            apiResult = new ApiResult.Failure("Some Error Occurred");
        }

        return apiResult;
    }
}
